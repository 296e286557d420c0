/*
 * Checks that Rarity.of recognises each rarity's album model and rejects an ordinary sheep and
 * both jockeys without their required rider or mount.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.*;
import org.junit.jupiter.api.Test;

class RarityTest {
    /** Each rarity's album model is recognised as it (charged creeper through the accessor mixin); ordinary mobs are not. */
    @Test void recognises() {
        var l = new ClientLevel();
        for (Rarity r : Rarity.values()) {
            var m = RareModels.of(l, r);
            // A jockey model has a rider, and the rarity is read from the rider; other models are
            // read from the mount.
            assertEquals(r, Rarity.of(m.rider() != null ? m.rider() : m.mount()), r.key());
        }
        assertNull(Rarity.of(EntityTypes.SHEEP.create(l, EntitySpawnReason.LOAD)));
        var z = EntityTypes.ZOMBIE.create(l, EntitySpawnReason.LOAD);
        // An adult zombie on a chicken is no rarity, since the chicken jockey needs a baby.
        z.startRiding(EntityTypes.CHICKEN.create(l, EntitySpawnReason.LOAD), true, false);
        assertNull(Rarity.of(z), "adult jockey");
        assertNull(Rarity.of(EntityTypes.SKELETON.create(l, EntitySpawnReason.LOAD)), "no spider");
    }
}
