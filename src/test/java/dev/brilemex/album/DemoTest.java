/*
 * Runs the demo script in a fresh client and checks that it stops the game and leaves the expected
 * number of screenshots. Subclasses replace scene() and shots() to run another scene against the
 * same test.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

class DemoTest {
    /**
     * An empty scene name selects the default script.
     */
    String scene() {
        return "";
    }

    int shots() {
        return 23;
    }

    /** Job 17: the demo script runs to its end, takes its screenshots and stops the game. */
    @Test
    void runsToTheEnd() throws Exception {
        // Both properties must be set before Game.start, so the mod sees them when the client
        // starts.
        System.setProperty("brilemex_album.demo", "true");
        System.setProperty("brilemex_album.demo.scene", scene());
        Minecraft mc = Game.start("fabric");
        // 5000 ticks give the script room to finish; the game must have stopped by then.
        Main.input("tick 5000");
        assertFalse(mc.isRunning(), "stopped");
        assertEquals(shots(), new File(mc.gameDirectory, "screenshots").list().length, "screenshots");
    }
}
