package dev.brilemex.album;

import java.text.Normalizer;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;

/** Custom names worth keeping, and the limit on finds per place. */
public final class Specials {

    /** How many finds one place can hold. */
    public static final int MAX_PER_PLACE = 120;

    private Specials() {
    }

    /**
     * The cleaned-up custom name of an entity, or {@code null} when it has none, has an owner, is
     * unstyled, or is merely the mob's own type name.
     */
    public static String nameOf(Entity entity) {
        if (!entity.hasCustomName()) return null;
        // Tamed mobs are never kept, whatever their name.
        if (entity instanceof OwnableEntity o && o.getOwnerReference() != null) return null;

        Component name = entity.getCustomName();
        // Only names with a colour, bold or a § code count; italic alone does not.
        if (name == null || !styled(name)) return null;

        String clean = normalise(name.getString());
        String plain = normalise(entity.getType().getDescription().getString());
        String id = Catalog.idOf(entity);
        // With no colon, indexOf gives -1 and the whole id is used. "minecraft:iron_golem" becomes
        // "iron golem".
        String internal = id.substring(id.indexOf(':') + 1).replace('_', ' ');

        // Anything under two letters is rejected, which includes a name that cleans down to
        // nothing.
        if (!(clean.length() >= 2
                && !clean.equalsIgnoreCase(plain)
                && !clean.equalsIgnoreCase(internal))) return null;
        return clean;
    }

    /** The first colour found in the entity's custom name, or white when it has none. */
    public static int colourOf(Entity entity) {
        TextColor c = firstColour(entity.getCustomName());
        // A name with no colour anywhere, or no custom name at all, gives white.
        return c == null ? 0xFFFFFF : c.getValue();
    }

    /** Whether any run inside this component was given a colour, bold, or a formatting code. */
    private static boolean styled(Component c) {
        Style s = c.getStyle();
        if (s.getColor() != null || s.isBold()) return true;
        if (c.getString().indexOf('§') >= 0) return true;
        for (Component sibling : c.getSiblings()) {
            if (styled(sibling)) return true;
        }
        return false;
    }

    /**
     * Depth-first: a component's own colour wins over any colour in its siblings.
     */
    private static TextColor firstColour(Component c) {
        if (c == null) return null;
        if (c.getStyle().getColor() != null) return c.getStyle().getColor();
        for (Component sibling : c.getSiblings()) {
            TextColor found = firstColour(sibling);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Strip formatting codes, level markers and everything but letters from a name, collapse the
     * spaces, cap it at 48 characters and capitalise the first letter.
     */
    static String normalise(String raw) {
        // Removes each § with the character after it; a trailing lone § becomes a space further
        // down.
        String s = raw.replaceAll("§.", "");
        // Level markers like "[Lv. 42] Steve" — strip bracketed groups that carry a digit, so a
        // bracketed group without one survives.
        s = s.replaceAll("[\\[(][^\\])]*\\d[^\\])]*[\\])]", " ");
        // "Lvl 7 Bob" becomes " Bob".
        s = s.replaceAll("(?i)\\b(lv|lvl|level|nv|nivel|nível)\\.?\\s*\\d+", " ");
        // Compose accented letters into their canonical form.
        s = Normalizer.normalize(s, Normalizer.Form.NFC);
        // Keep only letters (any script), whitespace, apostrophes and hyphens; anything else becomes
        // a space.
        s = s.replaceAll("[^\\p{L}\\s'\\-]", " ");
        s = s.replaceAll("\\s+", " ").trim();

        // Trimmed again because the cut can end on a space.
        if (s.length() > 48) s = s.substring(0, 48).trim();
        // An empty result stays empty; nameOf then rejects it.
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }
}
