/*
 * Provides helpers the tests share: starting the client, running ticks, spawning entities into its
 * level, and reading the toasts and chat it has shown. Spawned entities and ticks act on
 * Minecraft.getInstance(), so start() must come before the others.
 */
package dev.brilemex.album;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

/** The stand-in client, started the way the start command starts it, in a new game directory. */
final class Game {
    private Game() {
    }

    /** "fabric" or "neoforge"; a server address and name join a server instead of a world. */
    static Minecraft start(String loader, String... server) throws Exception {
        // Every start gets a fresh temporary game directory, so files from earlier tests are never
        // read.
        return Main.start(loader, Files.createTempDirectory("album").toFile(), server);
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) Main.tick();
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        Minecraft client = Minecraft.getInstance();
        // The entity is created in the client's current level, and its position is set before it
        // is added, so the first tick already sees it in place.
        T entity = type.create(client.level, EntitySpawnReason.COMMAND);
        entity.setPos(x, y, z);
        client.level.addEntity(entity);
        return entity;
    }

    /** Every toast shown so far, as "title | message". */
    static List<String> toasts() {
        return Minecraft.getInstance().gui.toastManager().shown().stream()
                .map(t -> t.title().getString() + " | " + t.message().getString()).toList();
    }

    /**
     * Chat messages as plain strings; StartTest treats the last one as the newest reply.
     */
    static List<String> chat() {
        return Minecraft.getInstance().gui.hud.getChat().getMessages().stream().map(c -> c.getString()).toList();
    }
}
