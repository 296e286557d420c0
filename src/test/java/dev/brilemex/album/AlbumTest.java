/*
 * Checks the Album bookkeeping without a running client. The first test covers first-date, unseen
 * and count rules for finds, deaths, variants, backfill and specials. The second covers merging
 * export codes between accounts, rejecting bad codes, and reading and writing the album file in a
 * temporary directory.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AlbumTest {
    @TempDir Path dir;

    /** Finds, deaths, variants, backfill and specials keep first dates, count and mark unseen as the rules say. */
    @Test void records() {
        Album.setAccount("r", "R");
        var b = Album.book();
        // The first flag is true when the mob is new to the album, the second when it is new to
        // that place. The same mob in a new place gives (false, true), and a repeat in the same
        // place gives (false, false).
        assertEquals(new Album.Change(true, true), Album.found("m:a", "p1", "P", "d1"));
        assertEquals(new Album.Change(false, true), Album.found("m:a", "p2", "Q", "d2"));
        assertEquals(new Album.Change(false, false), Album.found("m:a", "p2", "Q", "d3"));
        assertEquals("d1", Album.dateOf("m:a"));
        assertTrue(b.unseen.contains("m:a"), "unseen");
        // Only the first death by a cause returns true, but every death with a killer adds to that
        // killer's count, so m:z reaches 2. A null killer adds nothing.
        assertTrue(Album.died("c", "m:z", "d1"));
        assertFalse(Album.died("c", "m:z", "d2"));
        assertFalse(Album.died("c", null, "d3"));
        assertEquals("d1", b.deaths.get("c"));
        assertEquals(2, b.killers.get("m:z"));
        assertEquals(1, b.killers.size(), "null killer");
        assertTrue(b.unseen.contains("death:c"));
        assertTrue(Album.foundVariant("m:s#pink", "d1"));
        assertFalse(Album.foundVariant("m:s#pink", "d2"));
        assertTrue(b.unseen.contains("m:s#pink"));
        // Only m:b is new, so the result is 1; backfilled finds are not marked unseen.
        assertEquals(1, Album.backfill(List.of("m:a", "m:b"), "p3", "R", "d4"));
        assertFalse(b.unseen.contains("m:b"), "backfill unseen");
        assertTrue(Album.place("p3").found.containsKey("m:a"));
        assertTrue(Album.foundSpecial("p1", "P", "Bob", "m:a", 1, "d1"));
        assertFalse(Album.foundSpecial("p1", "P", "Bob", "m:a", 1, "d2"));
        assertTrue(b.unseen.contains("special:p1:Bob"));
        // Together with Bob this gives p1 its 120th special, so the 121st is refused. p2 still
        // accepts the same name, which shows the cap counts per place.
        for (int i = 1; i < 120; i++) assertTrue(Album.foundSpecial("p1", "P", "N" + i, "m:a", 1, "d"));
        assertFalse(Album.foundSpecial("p1", "P", "Extra", "m:a", 1, "d"), "cap 120");
        assertTrue(Album.foundSpecial("p2", "Q", "Extra", "m:a", 1, "d"));
    }

    /** Export/import merges into another account; bad codes give -1; the file is written, read, and never overwritten when unreadable. */
    @Test void codesAndFile() throws Exception {
        // Points the album file at the temporary directory before any change, so later saves go
        // there.
        Album.load(dir);
        Album.setAccount("a", "A");
        Album.found("m:cow", "w", "W", "2024-01-02");
        Album.found("m:pig", "w", "W", "2024-01-05");
        Album.died("c1", "m:z", "d");
        Album.died("c1", "m:z", "d");
        Album.foundVariant("m:sheep#pink", "d");
        Album.addRare(Rarity.PINK_SHEEP, "d", "W");
        Album.foundSpecial("s", "S", "Bob", "m:cow", 1, "d");
        String code = Album.exportCode();
        Album.setAccount("b", "B");
        Album.found("m:cow", "w", "W", "2024-01-01");
        Album.found("m:pig", "w", "W", "2024-01-09");
        Album.died("c2", "m:z", "d");
        // The surrounding whitespace is trimmed. The four new entries are death c1, the pink sheep
        // variant, the rare and the special; cow and pig already exist in account b.
        assertEquals(4, Album.importCode(" " + code + "\n"));
        // Merging keeps the earlier date on either side: b's date for the cow and a's date for the
        // pig.
        assertEquals("2024-01-01", Album.dateOf("m:cow"));
        assertEquals("2024-01-05", Album.dateOf("m:pig"));
        // Killer counts merge by taking the larger count (a had 2, b had 1), not by adding them.
        assertEquals(2, Album.book().killers.get("m:z"), "max");
        assertTrue(Album.has(Rarity.PINK_SHEEP));
        assertTrue(Album.place("s").specials.containsKey("Bob"));
        // Importing the same code again adds nothing and leaves the counts unchanged.
        assertEquals(0, Album.importCode(code));
        assertEquals(2, Album.book().killers.get("m:z"));
        assertEquals(-1, Album.importCode("hello"));
        // Both codes carry the prefix but have unusable contents, so they also give -1.
        assertEquals(-1, Album.importCode("MOBALBUM1:abc"));
        assertEquals(-1, Album.importCode("MOBALBUM1:!!"));
        Path f = dir.resolve("brilemex_album.json");
        assertTrue(Files.readString(f).contains("\"2024-01-01\""), "saved");
        // A hand-written file with account u checks that load() reads the accounts layout.
        Files.writeString(f, "{\"accounts\":{\"u\":{\"all\":{\"m:x\":\"d\"}}}}");
        Album.load(dir);
        Album.setAccount("u", "U");
        assertTrue(Album.has("m:x"), "read");
        Files.writeString(f, "{bad");
        Album.load(dir);
        // A change after reading an unreadable file must not save over it, so the file still holds
        // its broken text.
        Album.found("m:y", "w", "W", "d");
        assertEquals("{bad", Files.readString(f));
    }
}
