/*
 * Checks the startup wiring for one loader: the settings file, the J key, the /mobalbum command
 * and its config subcommand. Each subclass starts the client once in a BeforeAll and stores it in
 * mc, which every test here uses. Tests reset the screen themselves because they share that
 * client.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

/** Jobs 1 to 5, run by one subclass per loader. */
abstract class StartTest {
    /**
     * Set by the subclass before any test runs; all tests share it.
     */
    static Minecraft mc;

    static Path cfg() {
        return mc.gameDirectory.toPath().resolve("config/brilemex_album-client.json");
    }

    static boolean album() {
        return mc.gui.screen() instanceof AlbumScreen;
    }

    static String last() {
        // The newest chat line, where command replies appear.
        return Game.chat().getLast();
    }

    /** Jobs 1, 2, 4: settings file, key J with its tick listener, and /mobalbum registered. */
    @Test
    void registered() {
        assertTrue(Files.exists(cfg()), "settings file");
        // The key must be registered under the mod's name and bound to J.
        assertTrue(mc.options.keyMappings.stream().anyMatch(k -> k.getName().equals("key.brilemex_album.open")
                && k.getKey() == GLFW.GLFW_KEY_J), "key J");
        mc.gui.setScreen(null);
        Main.input("key j");
        Game.tick(1);
        assertTrue(album(), "J opens");
        // Escape closes the album, so the command's effect is seen on an empty screen.
        Main.input("esc");
        Main.input("/mobalbum");
        Game.tick(1);
        assertTrue(album(), "/mobalbum opens");
        mc.gui.setScreen(null);
    }

    /** Job 3: J opens the album only in a world and with no screen open; presses made meanwhile are dropped. */
    @Test
    void keyOnlyInWorldWithoutScreen() {
        var level = mc.level;
        mc.gui.setScreen(null);
        // A null level acts as having no world; it is restored before the next check.
        mc.level = null;
        Main.input("key j");
        Game.tick(1);
        mc.level = level;
        assertNull(mc.gui.screen(), "no world");
        DeathScreen death = new DeathScreen(Component.literal("x"), false, mc.player);
        mc.gui.setScreen(death);
        Main.input("key j");
        Game.tick(1);
        assertSame(death, mc.gui.screen(), "over a screen");
        // After the death screen is closed, a further tick must not open the album, which shows
        // the earlier press was dropped rather than queued.
        mc.gui.setScreen(null);
        Game.tick(1);
        assertNull(mc.gui.screen(), "press dropped");
    }

    /** Job 5: /mobalbum config shows, changes and saves the settings; out-of-range numbers are refused. */
    @Test
    void config() throws Exception {
        // The untouched file is saved so reset can be compared with it byte for byte.
        String defaults = Files.readString(cfg());
        Main.input("/mobalbum config");
        String summary = last();
        assertEquals("Mode nearby · range 16 · rare range 32 · line of sight ON · spyglass 64", summary);
        Main.input("/mobalbum config range 12");
        String saved = Files.readString(cfg());
        assertTrue(saved.contains("\"range\": 12") && last().contains("range 12 "), saved);
        // 99 is out of range, so the command answers with an error naming the value. Both the
        // setting and the file keep 12.
        Main.input("/mobalbum config range 99");
        assertTrue(last().contains("found 99"), "error");
        assertEquals(12, DetectionConfig.range());
        assertEquals(saved, Files.readString(cfg()));
        Main.input("/mobalbum config lineOfSight false");
        assertTrue(Files.readString(cfg()).contains("\"requireLineOfSight\": false"), "sight saved");
        Main.input("/mobalbum config mode observe");
        assertTrue(Files.readString(cfg()).contains("\"observe\""), "mode saved");
        // Reset must write a file identical to the defaults and print the same summary as the
        // first config call.
        Main.input("/mobalbum config reset");
        assertEquals(defaults, Files.readString(cfg()));
        assertEquals(summary, last());
    }
}
