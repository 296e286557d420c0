/*
 * Spawns one mob for each of the eight rarities, all within the default rare range of 32, plus a
 * plain cow. After twenty ticks there must be exactly eight rare toasts. Each toast gives the
 * distance and compass point and counts gold up to 8 of 8. Rare mobs glow in their rarity's
 * colour; the cow does not glow.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import dev.brilemex.album.mixin.CreeperAccessor;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.item.DyeColor;
import org.junit.jupiter.api.Test;

class RareTest {
    /** Job 7: each rarity in rare range is announced once with distance and compass point, glows in its colour and is collected. */
    @Test void rares() throws Exception {
        Minecraft mc = Game.start("fabric");
        // At 20 blocks north the sheep is beyond the nearby range of 16 but inside the rare range,
        // and its toast reads N.
        var sheep = Game.spawn(EntityTypes.SHEEP, 0, 0, -20);
        sheep.setColor(DyeColor.PINK);
        Game.spawn(EntityTypes.AXOLOTL, 3, 0, 3).setComponent(DataComponents.AXOLOTL_VARIANT, Axolotl.Variant.BLUE);
        var panda = Game.spawn(EntityTypes.PANDA, -3, 0, 3);
        panda.setMainGene(Panda.Gene.BROWN);
        panda.setHiddenGene(Panda.Gene.BROWN);
        Game.spawn(EntityTypes.MOOSHROOM, 6, 0, 0).setComponent(DataComponents.MOOSHROOM_VARIANT, MushroomCow.Variant.BROWN);
        // Sets the creeper's powered flag through the accessor, making it a charged creeper.
        Game.spawn(EntityTypes.CREEPER, -6, 0, 0).getEntityData().set(CreeperAccessor.brilemex_album$powered(), true);
        Game.spawn(EntityTypes.SKELETON_HORSE, 0, 0, 25);
        var baby = Game.spawn(EntityTypes.ZOMBIE, 9, 0, 9);
        // A baby zombie riding a chicken and a skeleton riding a spider are the two jockey
        // rarities.
        baby.setBaby(true);
        baby.startRiding(Game.spawn(EntityTypes.CHICKEN, 9, 0, 9), true, false);
        Game.spawn(EntityTypes.SKELETON, -9, 0, -9).startRiding(Game.spawn(EntityTypes.SPIDER, -9, 0, -9), true, false);
        var cow = Game.spawn(EntityTypes.COW, 2, 0, 0);
        Game.tick(20);
        List<String> rare = Game.toasts().stream().filter(t -> t.startsWith("Rare: ")).toList();
        assertEquals(8, rare.size(), rare.toString());
        assertEquals("Rare: Pink Sheep | 20 blocks N · gold 1/8", rare.get(0));
        assertTrue(rare.get(7).endsWith(" · gold 8/8"), rare.get(7));
        assertTrue(mc.shouldEntityAppearGlowing(sheep));
        assertEquals(Rarity.PINK_SHEEP.colour, sheep.getTeamColor());
        assertFalse(mc.shouldEntityAppearGlowing(cow));
        // The plain cow keeps the team colour value the test expects for a non-rare mob.
        assertEquals(0xFFFFFF, cow.getTeamColor());
    }
}
