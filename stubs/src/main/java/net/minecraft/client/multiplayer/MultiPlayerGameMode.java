// Stand-in for the game's client game mode: attacks and interactions, which the stand-in server ignores.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

public class MultiPlayerGameMode {
    /**
     * Empty here; the game sends an attack packet and attacks.
     */
    public void attack(Player player, Entity target) {
    }

    public InteractionResult interact(Player player, Entity target, EntityHitResult hit, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
