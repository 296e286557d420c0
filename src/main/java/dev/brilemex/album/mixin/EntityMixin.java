package dev.brilemex.album.mixin;

import dev.brilemex.album.Collector;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A glowing entity is outlined in its team colour, which {@code getTeamColor} supplies. Answer for
 * our glowing entities so they take our colour instead.
 */
@Mixin(Entity.class)
abstract class EntityMixin {

    /**
     * At HEAD and cancellable: setting a return value skips the vanilla team lookup, and otherwise
     * the vanilla colour stands.
     */
    @Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
    private void brilemex_album$colour(CallbackInfoReturnable<Integer> cir) {
        // At runtime this mixin is the Entity itself; the cast through Object satisfies the
        // compiler.
        Entity self = (Entity) (Object) this;
        // Only answer on the client side; the integrated server calls this same method too.
        if (self.level().isClientSide() && Collector.isGlowing(self)) {
            cir.setReturnValue(Collector.colourOf(self));
        }
    }

}
