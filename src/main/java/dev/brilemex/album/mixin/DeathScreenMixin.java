/*
 * Records each death shown on the client's death screen in the album once that screen has been
 * built.
 */
package dev.brilemex.album.mixin;

import dev.brilemex.album.Album;
import dev.brilemex.album.Deaths;

import java.time.LocalDate;

import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DeathScreen.class)
abstract class DeathScreenMixin {

    /**
     * TAIL runs after the constructor has finished, so the screen is fully set up before the death
     * is recorded.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void brilemex_album$shame(Component causeOfDeath, boolean hardcore, LocalPlayer player, CallbackInfo ci) {
        // Causes that the reader cannot parse are skipped; a death with no killer passes null, and
        // the date is a local yyyy-MM-dd string.
        Deaths.read(causeOfDeath).ifPresent(d -> Album.died(d.cause(), d.killer().orElse(null), LocalDate.now().toString()));
    }

}
