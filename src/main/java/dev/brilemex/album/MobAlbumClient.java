package dev.brilemex.album;

import com.mojang.brigadier.Command;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

/**
 * Client entry point: loads the album and the detection settings, registers the
 * key that opens the album, the /mobalbum command and the optional demo.
 */
public final class MobAlbumClient implements ClientModInitializer {

    public static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(Identifier.fromNamespaceAndPath("brilemex", "main"));

    private static KeyMapping openAlbum;

    @Override
    public void onInitializeClient() {
        // Both load here, before any tick or command can read them.
        Album.load(FabricLoader.getInstance().getConfigDir());
        DetectionConfig.load(FabricLoader.getInstance().getConfigDir());

        openAlbum = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.brilemex_album.open",
                GLFW.GLFW_KEY_J,
                CATEGORY));

        // Collector reads the same mapping.
        Collector.openKey = openAlbum;

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every press queued since the last tick, so presses made while a screen was
            // open are dropped instead of opening the album later.
            while (openAlbum.consumeClick()) {
                // Never stack the album over other screens: the keybind is a
                // no-op while any screen is open.
                if (client.gui.screen() == null && client.level != null) {
                    AlbumScreen.open(client);
                }
            }
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommands.literal("mobalbum")
                        .executes(ctx -> {
                            // Open the screen on the client thread.
                            Minecraft client = Minecraft.getInstance();
                            client.execute(() -> AlbumScreen.open(client));
                            return Command.SINGLE_SUCCESS;
                        })
                        .then(ConfigCommand.build())));

        // Only with -Dvitral_album.demo=true; otherwise no demo steps or tick listener are
        // installed.
        if (DemoRecorder.enabled()) {
            DemoRecorder.install();
        }
    }
}
