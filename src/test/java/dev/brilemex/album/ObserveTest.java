/*
 * Checks observe mode: mobs nearby are not recorded until the player attacks one, interacts with
 * one or looks at it through the spyglass. A brown panda 10 blocks south is rare, so it gets a
 * prompt toast giving its distance and direction. It is collected only once the player holds the
 * spyglass, keeps the use key down and looks at it for ten ticks.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.Test;

class ObserveTest {
    /** Job 8: in observe mode only an attack, an interaction or the spyglass records; a near rare asks to be observed until the spyglass collects it. */
    @Test void observe() throws Exception {
        Minecraft mc = Game.start("fabric");
        // Switched before spawning, so no tick runs in nearby mode.
        DetectionConfig.setMode("observe");
        var fox = Game.spawn(EntityTypes.FOX, 3, 0, 0);
        var bee = Game.spawn(EntityTypes.BEE, -3, 0, 0);
        var panda = Game.spawn(EntityTypes.PANDA, 0, 0, 10);
        // Both genes are brown, which is what makes the panda a rarity.
        panda.setMainGene(Panda.Gene.BROWN);
        panda.setHiddenGene(Panda.Gene.BROWN);
        Game.tick(10);
        assertFalse(Album.has("minecraft:fox") || Album.has("minecraft:bee") || Album.has(Rarity.BROWN_PANDA));
        assertTrue(Game.toasts().contains("Rare: Brown Panda | 10 blocks S · spyglass or click it"), Game.toasts().toString());
        // Attacking the fox and interacting with the bee each record a find at once, with no tick
        // in between.
        mc.gameMode.attack(mc.player, fox);
        mc.gameMode.interact(mc.player, bee, new EntityHitResult(bee), InteractionHand.MAIN_HAND);
        assertTrue(Album.has("minecraft:fox") && Album.has("minecraft:bee"));
        mc.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.SPYGLASS));
        // Holding use with a spyglass in the main hand, while looking at the panda's centre, is
        // what the spyglass check needs.
        mc.options.keyUse.setDown(true);
        mc.player.lookAt(EntityAnchorArgument.Anchor.EYES, panda.getBoundingBox().getCenter());
        Game.tick(10);
        assertTrue(Album.has(Rarity.BROWN_PANDA));
        assertTrue(Game.toasts().contains("Collected: Brown Panda | Gold: 1/8"), Game.toasts().toString());
    }
}
