/*
 * Drives the collector once per client tick and lets it force entities to be drawn with the glow
 * outline.
 */
package dev.brilemex.album.mixin;

import dev.brilemex.album.Collector;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
abstract class MinecraftMixin {

    /**
     * TAIL runs after the rest of the tick's work, so the collector sees that tick's updated
     * state.
     */
    @Inject(method = "tick()V", at = @At("TAIL"))
    private void brilemex_album$tick(CallbackInfo ci) {
        Collector.tick((Minecraft) (Object) this);
    }

    @Inject(method = "shouldEntityAppearGlowing", at = @At("HEAD"), cancellable = true)
    private void brilemex_album$glow(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // This only forces true; when the collector has no glow for the entity, the game's own
        // checks decide.
        if (Collector.isGlowing(entity)) {
            cir.setReturnValue(true);
        }
    }

}
