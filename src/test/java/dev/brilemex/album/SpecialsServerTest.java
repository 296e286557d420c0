/*
 * Joins a server and checks which custom names become specials for that server's place. Styled
 * names on untamed mobs are kept, in spawn order, together with their colour and a toast naming
 * the server. A tamed wolf, a plain name and a name equal to the type's own are dropped.
 */
package dev.brilemex.album;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.EntityTypes;
import org.junit.jupiter.api.Test;

class SpecialsServerTest {
    /** Job 10: on a server a styled custom name is kept for that place with its toast; a tamed mob, a plain name or the type's own name is not. */
    @Test void specials() throws Exception {
        // Passing a server address and name joins that server, so finds are stored under a server:
        // place key and toasts name the server.
        Game.start("fabric", "play.example.net", "Example");
        Game.spawn(EntityTypes.ZOMBIE, 2, 0, 0).setCustomName(Component.literal("Bob").withColor(0xFF0000));
        Game.spawn(EntityTypes.SKELETON, -2, 0, 0).setCustomName(Component.literal("Sir Rattles").withStyle(Style.EMPTY.withBold(true)));
        var wolf = Game.spawn(EntityTypes.WOLF, 0, 0, 2);
        wolf.setOwner(UUID.randomUUID());
        wolf.setCustomName(Component.literal("Rex").withColor(1));
        Game.spawn(EntityTypes.CAT, 0, 0, -2).setCustomName(Component.literal("Tom"));
        // Colour does not help here, because the name only repeats the type's own name.
        Game.spawn(EntityTypes.ZOMBIE, 3, 0, 3).setCustomName(Component.literal("Zombie").withColor(1));
        Game.tick(20);
        var specials = Album.place("server:play.example.net").specials;
        // Bob is expected before Sir Rattles, the order in which they were spawned.
        assertEquals(List.of("Bob", "Sir Rattles"), List.copyOf(specials.keySet()));
        // The colour is taken from the name's style.
        assertEquals(0xFF0000, specials.get("Bob").colour());
        assertEquals(List.of("Special: Bob | Found in Example", "Special: Sir Rattles | Found in Example"),
                Game.toasts().stream().filter(t -> t.startsWith("Special")).toList());
    }
}
