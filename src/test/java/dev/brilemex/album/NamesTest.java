/*
 * Checks two naming helpers on entities created in a bare client level. Specials.normalise and
 * nameOf clean custom names and decide which ones count as special. Variants.label and keyOf build
 * readable variant labels and the keys under which variants are stored.
 */
package dev.brilemex.album;

import static dev.brilemex.album.Specials.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.DyeColor;
import org.junit.jupiter.api.Test;

class NamesTest {
    /**
     * Entities are created in this level but never added to it; the level also supplies the
     * registry used to look up wolf variants.
     */
    static final ClientLevel L = new ClientLevel();

    static Entity named(EntityType<?> t, Component name) {
        var e = t.create(L, EntitySpawnReason.LOAD);
        e.setCustomName(name);
        return e;
    }

    /** Special names are cleaned, and kept only when styled, untamed and not the type's own name. */
    @Test void specials() {
        // The colour code, the level tag and the bracketed count are removed, and the first letter
        // is capitalised.
        assertEquals("Bob", normalise("§c[Lv. 42] bob (3)"));
        // A bracketed word such as Boss is kept without its brackets, while the level tag is
        // dropped.
        assertEquals("Boss Max", normalise("[Boss] Lvl 7 Max"));
        // A trailing underscore with a digit and a symbol is cut off; the apostrophe and hyphen
        // stay.
        assertEquals("O'neil-x", normalise("o'neil-x_9!"));
        // A 60-letter name is cut to 48 characters.
        assertEquals(48, normalise("a".repeat(60)).length());
        assertNull(nameOf(named(EntityTypes.SHEEP, null)));
        // A name without style is not special, and neither is a styled name that only repeats the
        // type's own name.
        assertNull(nameOf(named(EntityTypes.SHEEP, Component.literal("Bob"))));
        assertNull(nameOf(named(EntityTypes.SHEEP, Component.literal("sheep").withColor(1))));
        var w = (TamableAnimal) named(EntityTypes.WOLF, Component.literal("Rex").withColor(1));
        assertEquals("Rex", nameOf(w));
        w.setOwner(UUID.randomUUID());
        // Giving the wolf an owner turns a kept name into null, because tamed mobs are excluded.
        assertNull(nameOf(w), "tamed");
        assertEquals("Bob", nameOf(named(EntityTypes.SHEEP, Component.literal("[Lv 3] Bob").withColor(1))));
        // Bold counts as styling, just as a colour does.
        assertEquals("Max", nameOf(named(EntityTypes.SHEEP, Component.literal("Max").withStyle(Style.EMPTY.withBold(true)))));
    }

    /** Variant labels read well, and keys name the mob and its variant (registry or enum). */
    @Test void variants() {
        assertEquals("Dark Red", Variants.label("minecraft:dark_red"));
        assertEquals("Light Blue", Variants.label(DyeColor.LIGHT_BLUE));
        var s = named(EntityTypes.SHEEP, null);
        s.setComponent(DataComponents.SHEEP_COLOR, DyeColor.PINK);
        // An enum variant gives a key of the form mob id, '#', colour name.
        assertEquals("minecraft:sheep#pink", Variants.keyOf(s, L));
        var w = named(EntityTypes.WOLF, null);
        w.setComponent(DataComponents.WOLF_VARIANT, L.registryAccess().lookupOrThrow(Registries.WOLF_VARIANT)
                .listElements().filter(h -> h.key().identifier().path().equals("snowy")).findFirst().orElseThrow());
        // A registry variant puts its full namespaced id after the '#'.
        assertEquals("minecraft:wolf#minecraft:snowy", Variants.keyOf(w, L));
        // A mob with no variant gives a null key.
        assertNull(Variants.keyOf(named(EntityTypes.ZOMBIE, null), L));
    }
}
