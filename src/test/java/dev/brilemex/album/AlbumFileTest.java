/*
 * Checks that the album file keys finds by the signed-in account's profile id and reads them back.
 * It then restarts the client over a corrupt album file and an out-of-range settings file. The
 * corrupt file must stay byte for byte as it was, while the settings are clamped on read.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

class AlbumFileTest {
    /** Job 16: finds kept per account and read back; an unreadable file is left alone; settings clamped when read. */
    @Test
    void keptPerAccount() throws Exception {
        Minecraft c = Game.start("fabric");
        Game.tick(1);
        Path cfg = c.gameDirectory.toPath().resolve("config"), f = cfg.resolve("brilemex_album.json");
        Album.found("minecraft:cow", "world:New World", "New World", "2024-01-01");
        assertTrue(Files.readString(f).contains("\"" + c.getUser().getProfileId() + "\""), "per account");
        // The in-memory book is emptied first, so the later has() can pass only if load() restored
        // the cow from disk.
        Album.book().all.clear();
        Album.load(cfg);
        assertTrue(Album.has("minecraft:cow"), "read back");

        Files.writeString(f, "{oops");
        Files.writeString(cfg.resolve("brilemex_album-client.json"), "{\"range\":999,\"spyglassRange\":1}");
        // Restarting over the same game directory makes the mod read both altered files again.
        Main.start("fabric", c.gameDirectory);
        Game.tick(1);
        Album.found("minecraft:pig", "world:New World", "New World", "2024-01-02");
        assertEquals("{oops", Files.readString(f), "unreadable file kept");
        // The 999 range from the file is clamped down to 64, and the spyglass range of 1 is raised
        // to 8.
        assertEquals(64, DetectionConfig.range());
        assertEquals(8, DetectionConfig.spyglassRange());
    }
}
