// Stand-in for the game's screenshots: writes the render target as a PNG under <game dir>/screenshots/.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {
    }

    /** A new file named after the time. */
    public static void grab(File gameDirectory, RenderTarget target, Consumer<Component> callback) {
        grab(gameDirectory, null, target, 1, callback);
    }

    public static void grab(File gameDirectory, String name, RenderTarget target, int downscale, Consumer<Component> callback) {
        File folder = new File(gameDirectory, "screenshots");
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
        File file = new File(folder, name != null ? name : stamp + ".png");
        for (int n = 2; name == null && file.exists(); n++) file = new File(folder, stamp + "_" + n + ".png");
        try {
            folder.mkdirs();
            // The downscale argument is ignored here, so the whole render target is always written
            // at full size.
            ImageIO.write(target.image(), "png", file);
            callback.accept(Component.translatable("screenshot.success", file.getName()));
        } catch (IOException e) {
            callback.accept(Component.translatable("screenshot.failure", e.getMessage()));
        }
    }
}
