/*
 * Runs nearby detection in one shared client. The first test checks range, liveness and line of
 * sight: one recording with its toast, chime, saved date and place, and no specials in single
 * player. The second checks that a second sheep colour is recorded as a new variant. Because both
 * tests share the client, counts are taken as starting points rather than fixed values.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.time.LocalDate;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.DyeColor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NearbyTest {
    static Minecraft mc;

    @BeforeAll static void start() throws Exception {
        mc = Game.start("fabric");
    }

    /** Job 6: a living mob in range and sight is recorded once (place, date, toast, chime); out of range, dead or unseen it is not, unless sight is not required. */
    @Test void nearby() throws Exception {
        // Starting points for the album size and the number of sounds, since the other test may
        // already have run in this client.
        int n = Album.book().all.size(), sounds = mc.getSoundManager().played().size();
        Game.spawn(EntityTypes.COW, 5, 0, 0).setCustomName(Component.literal("Bob").withColor(0xFF0000));
        // The pig is 17 blocks away, one beyond the default range of 16.
        Game.spawn(EntityTypes.PIG, 0, 0, -17);
        // The bee is discarded at once, so it is no longer a living mob to record.
        Game.spawn(EntityTypes.BEE, 2, 0, 0).discard();
        Game.spawn(EntityTypes.HORSE, 0, 0, 8);
        // The block sits between the origin and the horse 8 blocks south, hiding the horse from
        // sight.
        mc.level.setBlock(0, 1, 4, true);
        Game.tick(20);
        // Exactly one cow toast appears, counting the cow as the next of 24.
        assertEquals(1, Game.toasts().stream().filter(("New sticker: Cow | " + (n + 1) + "/24 found · press J")::equals).count());
        assertEquals(sounds + 1, mc.getSoundManager().played().size(), "chime");
        String json = Files.readString(mc.gameDirectory.toPath().resolve("config/brilemex_album.json"));
        assertTrue(json.contains("\"minecraft:cow\": \"" + LocalDate.now() + "\"") && json.contains("\"world:New World\""), json);
        assertTrue(Album.place("world:New World").specials.isEmpty(), "no specials in singleplayer");
        assertFalse(Album.has("minecraft:pig") || Album.has("minecraft:bee") || Album.has("minecraft:horse"));
        // With sight no longer required for ten ticks the hidden horse is recorded, while the pig
        // stays out of range. The setting is restored because the configuration is shared with the
        // other test.
        DetectionConfig.setRequireLineOfSight(false);
        Game.tick(10);
        DetectionConfig.setRequireLineOfSight(true);
        assertTrue(Album.has("minecraft:horse"));
        assertFalse(Album.has("minecraft:pig"));
    }

    /** Job 9: a pink sheep after a white one is recorded as a new variant with its toast and count. */
    @Test void variant() {
        Game.spawn(EntityTypes.SHEEP, -3, 0, 0);
        Game.tick(10);
        Game.spawn(EntityTypes.SHEEP, -3, 0, 2).setColor(DyeColor.PINK);
        Game.tick(10);
        // Pink after the default colour makes it the second sheep variant found, out of 98.
        assertTrue(Game.toasts().contains("New variant: Sheep (Pink) | 2/98 variants found"), Game.toasts().toString());
    }
}
