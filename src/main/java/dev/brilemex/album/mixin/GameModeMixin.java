/*
 * Hooks the client's attack and entity-interact requests so the collector learns of the target
 * before the game acts on it. Neither hook cancels, so the game's own call always runs unchanged
 * afterwards.
 */
package dev.brilemex.album.mixin;

import dev.brilemex.album.Collector;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tells the collector about every entity the player attacks or interacts with.
 */
@Mixin(MultiPlayerGameMode.class)
abstract class GameModeMixin {

    /**
     * HEAD runs before any of the method's own checks, so the target is reported whether or not
     * the attack then goes through.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void brilemex_album$attack(Player player, Entity target, CallbackInfo ci) {
        Collector.interacted(target);
    }

    /**
     * Only the target is passed on; hand and hit are unused, and the interaction result is neither
     * read nor changed.
     */
    @Inject(method = "interact", at = @At("HEAD"))
    private void brilemex_album$interact(
            Player player, Entity target, EntityHitResult hit, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        Collector.interacted(target);
    }

}
