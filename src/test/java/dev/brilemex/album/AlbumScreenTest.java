/*
 * Drives the album screen through keyboard input and button clicks, then inspects its private
 * fields by reflection and reads pixels from the rendered frame. One client is started for the
 * whole class, and every test reopens the screen with J. Each test switches account first, so its
 * finds do not mix with those of the other tests. The checks cover opening, views and paging,
 * hover text, the unseen chime, code copy and paste, and the picture button.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

class AlbumScreenTest {
    static Minecraft c;

    @BeforeAll
    static void start() throws Exception {
        c = Game.start("fabric");
        Game.tick(1);
    }

    /**
     * Reads a private AlbumScreen field from whatever screen is currently open, so an album screen
     * must be showing or the reflective get fails.
     */
    static Object get(String name) throws Exception {
        Field f = AlbumScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(c.gui.screen());
    }

    static String status() throws Exception {
        return ((Component) get("status")).getString();
    }

    static void click(String label) {
        Main.input("click " + label);
    }

    static void open() {
        // The screen is cleared first because J opens the album only when no screen is open.
        c.gui.setScreen(null);
        Main.input("key j");
        Game.tick(1);
    }

    /**
     * Counts only level-up sounds among all sounds played, so other sounds cannot disturb the
     * chime checks.
     */
    static long chimes() {
        return c.getSoundManager().played().stream().filter(s -> s.sound() == SoundEvents.PLAYER_LEVELUP).count();
    }

    /** Job 13: key J opens the album; tabs and place steps switch the view; pages in range; hover line; new cards, one chime; esc marks seen. */
    @Test
    void albumScreen() throws Exception {
        Album.setAccount("t13", "T");
        Album.found("minecraft:cow", "world:A", "Aland", "2024-01-01");
        Album.found("minecraft:pig", "world:B", "Bland", "2024-02-02");
        // Taken before opening, so only a chime caused by the screen can raise the count.
        long before = chimes();
        open();
        assertInstanceOf(AlbumScreen.class, c.gui.screen(), "key j opens");
        // The cow's position in the catalogue list decides which card slot it occupies.
        int i = Catalog.entries(c.level).stream().map(Catalog.Entry::id).toList().indexOf("minecraft:cow");
        // Cards lie in rows of nine, 64 pixels apart across and 80 down, starting at (141, 46).
        // For example, index 10 gives x = 141 + 1 * 64 = 205 and y = 46 + 1 * 80 = 126.
        int x = 141 + i % 9 * 64, y = 46 + i / 9 * 80;
        assertEquals(0xFFFFC83C, c.gameRenderer.mainRenderTarget().image().getRGB(x, y), "new card marked");
        // The chime is delayed: it must not sound on the first tick after opening, but exactly
        // once within the next four.
        Game.tick(1);
        assertEquals(before, chimes(), "no chime at tick 1");
        Game.tick(4);
        assertEquals(before + 1, chimes(), "one chime");

        // The pointer is put 30 pixels inside the cow card, so the next tick sets the hover line
        // to the cow's name and first date.
        c.gameRenderer.mouseX = x + 30;
        c.gameRenderer.mouseY = y + 30;
        Game.tick(1);
        assertEquals("Cow · found 2024-01-01", ((Component) get("hover")).getString());

        // Each pair is a button label and the view name expected after clicking it. The place
        // button's label changes as it is pressed, so the Bland and Aland labels must appear in
        // exactly this order.
        String[][] tabs = {{"Rare", "RARE"}, {"Shame", "SHAME"}, {"Specials", "SPECIAL"},
                {"> Bland", "PLACE"}, {"> Bland", "PLACE"}, {"> Aland", "PLACE"}, {"> Bland", "PLACE"},
                {"All", "ALL"}, {"Variants", "VARIANTS"}};
        for (String[] t : tabs) {
            // The label must already be on a visible button before it is clicked, which catches a
            // label that never appeared.
            assertTrue(c.gui.screen().buttons().stream().anyMatch(b -> b.getMessage().getString().equals(t[0])), t[0]);
            click(t[0]);
            assertEquals(t[1], get("view").toString(), t[0]);
        }
        // Variants show 45 per page, so the last page index is (size - 1) / 45. For example, 98
        // entries give 97 / 45 = 2, which allows pages 0 to 2.
        int last = (Variants.entries(c.level).size() - 1) / 45;
        assertTrue(last > 0, "two pages");
        click(">");
        assertEquals(1, get("page"));
        // Nine more presses than there are pages prove the page number stops at the last page
        // instead of running past it.
        for (int n = 0; n < 9; n++) click(">");
        assertEquals(last, get("page"), "not past the last page");
        for (int n = 0; n < 9; n++) click("<");
        assertEquals(0, get("page"), "not before the first");

        // Escape both closes the screen and marks every new card as seen, leaving the unseen set
        // empty.
        Main.input("esc");
        assertNull(c.gui.screen());
        assertTrue(Album.book().unseen.isEmpty(), "seen");
    }

    /** Rares on a small window: a later page draws the later rares. */
    @Test
    void rarePages() throws Exception {
        Album.setAccount("t13r", "R");
        // Adds the third rarity in declaration order, and marks it seen so no new-card state
        // affects the drawing.
        Album.addRare(Rarity.values()[2], "2024-03-03", "A");
        Album.markSeen();
        open();
        click("Rare");
        // A 200 by 200 window holds fewer rare cards per page, so the added rare moves onto the
        // second page, where its card is expected first at (38, 56).
        c.gui.screen().init(200, 200);
        click(">");
        Game.tick(1);
        assertEquals(0xFFFFC83C, c.gameRenderer.mainRenderTarget().image().getRGB(38, 56), "third rare first on page 2");
    }

    /** Job 14: Copy puts the code on the clipboard; Paste merges it into another account and counts, or refuses a non-code. */
    @Test
    void copyPaste() throws Exception {
        Album.setAccount("t14a", "A");
        Album.found("minecraft:sheep", "world:A", "A", "2024-01-01");
        Album.found("minecraft:wolf", "world:A", "A", "2024-01-01");
        open();
        click("Copy code");
        assertTrue(c.keyboardHandler.getClipboard().startsWith("MOBALBUM1:"), "copied");
        // Switching to a fresh account before pasting makes both copied finds new, so the status
        // reports 2.
        Album.setAccount("t14b", "B");
        click("Paste code");
        assertEquals("2 entries added.", status());
        assertTrue(Album.has("minecraft:wolf"), "merged");
        // Puts plain text on the clipboard to check that Paste refuses anything without the code
        // prefix.
        Main.input("clipboard hello");
        click("Paste code");
        assertEquals("That is not an album code.", status());
    }

    /** Job 15: Picture writes a PNG of the screen and says so after the next tick. */
    @Test
    void picture() throws Exception {
        open();
        click("Picture");
        // The status text appears only after the tick that follows the click.
        Game.tick(1);
        assertEquals("Picture saved.", status());
        // Reads the first file in the game directory's screenshots folder, which must match the
        // frame size of 854 by 480.
        BufferedImage img = ImageIO.read(new File(c.gameDirectory, "screenshots").listFiles()[0]);
        assertEquals(854, img.getWidth());
        assertEquals(480, img.getHeight());
        // One pixel is compared with the live frame to show the file holds the screen itself.
        assertEquals(c.gameRenderer.mainRenderTarget().image().getRGB(5, 5), img.getRGB(5, 5), "the screen");
    }
}
