/*
 * Checks DetectionConfig against a settings file in a temporary directory. Setters clamp and save
 * at once, reset restores the defaults, values read from the file are clamped, and an unreadable
 * file is left untouched while defaults are used in memory.
 */
package dev.brilemex.album;

import static dev.brilemex.album.DetectionConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DetectionConfigTest {
    @TempDir Path dir;

    /** Setters and reads clamp and save; reset restores defaults; an unreadable file is left alone. */
    @Test void clampsAndSaves() throws Exception {
        Path f = dir.resolve("brilemex_album-client.json");
        load(dir);
        // 99 is clamped down to 64.
        setRange(99);
        assertEquals(64, range());
        // A range of 1 is raised to 4, and a spyglass range of 5 is raised to 8.
        setRange(1);
        setSpyglassRange(5);
        // The mode is trimmed and lowercased before use, so " Observe " becomes observe.
        setMode(" Observe ");
        assertEquals(4, range());
        assertEquals(8, spyglassRange());
        assertTrue(observeMode());
        assertEquals("observe", mode());
        assertTrue(Files.readString(f).contains("\"spyglassRange\": 8"), "saved");
        // An unknown mode falls back to nearby.
        setMode("far");
        assertEquals("nearby", mode());
        reset();
        assertEquals(16, range());
        assertEquals(64, spyglassRange());
        assertTrue(Files.readString(f).contains("\"range\": 16"), "reset saved");
        // Values read from the file are clamped as well: range 500 becomes 64, rare range 0
        // becomes 4 and spyglass range 999 becomes 128. An uppercase mode is accepted.
        Files.writeString(f, "{\"range\":500,\"rareRange\":0,\"spyglassRange\":999,\"mode\":\"OBSERVE\"}");
        load(dir);
        assertEquals(64, range());
        assertEquals(4, rareRange());
        assertEquals(128, spyglassRange());
        assertTrue(observeMode());
        Files.writeString(f, "{oops");
        // With an unreadable file the defaults are used, and later setters change memory but do
        // not save over the file.
        load(dir);
        assertEquals(16, range());
        setRange(10);
        assertEquals(10, range());
        assertEquals("{oops", Files.readString(f));
    }
}
