/*
 * Loads album and detection settings from the config directory when the mod is constructed, then
 * attaches a key-mapping listener to the mod bus and tick and command handlers to the game bus.
 * The J key is handed to Collector once it is registered. Each client tick uses that key to open
 * the album screen, and the /mobalbum command opens the same screen with ConfigCommand's subtree
 * nested under it.
 */
package dev.brilemex.album;

import com.mojang.brigadier.Command;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

/**
 * NeoForge client mod init for Brilemex. Wires up config, the open-album
 * keybinding and its tick handler, and registers the {@code /mobalbum}
 * client command.
 */
@Mod(value = "brilemex_album", dist = Dist.CLIENT)
public final class MobAlbumNeoForge {

    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath("brilemex", "main"));
    public static final KeyMapping OPEN_ALBUM = new KeyMapping("key.brilemex_album.open", GLFW.GLFW_KEY_J, CATEGORY);

    public MobAlbumNeoForge(IEventBus modBus) {
        Album.load(FMLPaths.CONFIGDIR.get());
        DetectionConfig.load(FMLPaths.CONFIGDIR.get());
        modBus.addListener(this::onRegisterKeys);
        // Registering the instance picks up the @SubscribeEvent methods for game-bus events, while
        // key registration is a mod-bus event and is added separately above.
        NeoForge.EVENT_BUS.register(this);
    }

    private void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // The shared category may already be registered by another Brilemex mod.
        try { event.registerCategory(CATEGORY); } catch (IllegalArgumentException ignored) {}
        event.register(OPEN_ALBUM);
        // Collector gets the key only here, after registration, not at construction.
        Collector.openKey = OPEN_ALBUM;
    }

    @SubscribeEvent
    public void onTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        // The loop drains every queued press, so presses made while a screen is open or no level
        // is loaded are discarded rather than replayed later.
        while (OPEN_ALBUM.consumeClick()) {
            if (client.gui != null && client.gui.screen() == null && client.level != null) {
                AlbumScreen.open(client);
            }
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.<CommandSourceStack>literal("mobalbum")
                .executes(ctx -> {
                    Minecraft client = Minecraft.getInstance();
                    // The screen is opened through the client's task queue rather than directly
                    // inside command dispatch.
                    client.execute(() -> AlbumScreen.open(client));
                    return Command.SINGLE_SUCCESS;
                })
                .then(ConfigCommand.build()));
    }
}
