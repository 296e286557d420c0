/*
 * Starts one client with Game.start("fabric") before all tests and shares it, along with the album
 * state, across both tests. The stats test seeds kill statistics and checks the album and its
 * toasts around Game.tick calls. The deaths test shows a death screen twice and runs /kill before
 * checking the recorded causes and killer counts.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.*;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityTypes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StatsAndDeathsTest {
    static Minecraft mc;

    @BeforeAll static void start() throws Exception {
        mc = Game.start("fabric");
    }

    /** Job 11: the mobs of the kill statistics enter the album with one toast, 60 ticks after the request. */
    @Test void stats() {
        mc.player.getStats().setValue(Stats.ENTITY_KILLED, EntityTypes.PIG, 2);
        // ENTITY_KILLED_BY feeds the album too, so the goat is the second of the 2 mobs named in
        // the toast.
        mc.player.getStats().setValue(Stats.ENTITY_KILLED_BY, EntityTypes.GOAT, 1);
        Game.tick(69);
        assertFalse(Album.has("minecraft:pig"), "before the reply");
        Game.tick(101);
        assertTrue(Album.has("minecraft:pig") && Album.has("minecraft:goat"));
        // Only toasts starting with "Album" are kept, so other toasts do not affect the check; a
        // one-element list means both mobs share a single toast.
        assertEquals(List.of("Album caught up | 2 mobs added from stats"), Game.toasts().stream().filter(t -> t.startsWith("Album")).toList());
    }

    /** Job 12: a death screen records its folded cause once and counts the killer every time. */
    @Test void deaths() {
        // The ShowEntity hover event carries EntityTypes.SKELETON, which is the type the killer
        // map below is keyed by, as minecraft:skeleton.
        var skeleton = Component.literal("Skeleton").withStyle(Style.EMPTY.withHoverEvent(
                new HoverEvent.ShowEntity(new HoverEvent.EntityTooltipInfo(EntityTypes.SKELETON, UUID.randomUUID()))));
        for (int i = 0; i < 2; i++) mc.gui.setScreen(new DeathScreen(Component.translatable("death.attack.arrow.item",
                Component.literal("Player"), skeleton, Component.literal("Bow")), false, mc.player));
        Main.input("/kill");
        // List.copyOf keeps the key set's order, so this also requires the arrow death to come
        // before the /kill one.
        assertEquals(List.of("death.attack.arrow", "death.attack.genericKill"), List.copyOf(Album.book().deaths.keySet()));
        assertEquals(LocalDate.now().toString(), Album.book().deaths.get("death.attack.arrow"));
        // Map.of equality means the /kill death added no killer entry.
        assertEquals(Map.of("minecraft:skeleton", 2), Album.book().killers);
    }
}
