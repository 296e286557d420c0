/*
 * Checks Deaths.read on translatable death messages. A cause key ending in ".item" folds to its
 * base key, except the custom cause, which is kept as it is. The killer is taken from the first
 * argument whose hover event shows a non-player entity. Text that is not translatable gives no
 * result.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import org.junit.jupiter.api.Test;

class DeathsTest {
    /**
     * Wraps a literal in a hover event that shows an entity of the given type, as death messages
     * do for the entities they name.
     */
    static Component who(EntityType<?> t) {
        return Component.literal("x").withStyle(Style.EMPTY.withHoverEvent(
                new HoverEvent.ShowEntity(new HoverEvent.EntityTooltipInfo(t, UUID.randomUUID()))));
    }

    static Deaths.Death read(String key, Object... args) {
        // orElseThrow makes the test fail at once if the message is not recognised.
        return Deaths.read(Component.translatable(key, args)).orElseThrow();
    }

    /** Death causes fold as listed, and the killer is the first non-player entity shown. */
    @Test void reads() {
        // The player argument is skipped, and the skeleton wins because it comes before the
        // zombie.
        var d = read("death.attack.arrow.item", who(EntityTypes.PLAYER), who(EntityTypes.SKELETON), who(EntityTypes.ZOMBIE));
        assertEquals("death.attack.arrow", d.cause());
        assertEquals(Optional.of("minecraft:skeleton"), d.killer());
        assertEquals("death.attack.player", read("death.attack.player", who(EntityTypes.PLAYER)).cause());
        // Plain literal arguments carry no entity, so no killer is found.
        d = read("death.attack.player.item", Component.literal("a"), Component.literal("b"));
        assertEquals("death.attack.player", d.cause());
        assertEquals(Optional.empty(), d.killer());
        assertEquals("death.attack.custom.item", read("death.attack.custom.item").cause());
        // A literal whose text looks like a death key is still not a translatable message, so read
        // gives empty.
        assertEquals(Optional.empty(), Deaths.read(Component.literal("death.attack.arrow")));
    }
}
