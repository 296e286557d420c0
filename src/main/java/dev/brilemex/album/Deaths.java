package dev.brilemex.album;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Reads death messages: which cause they belong to and, when the message
 * shows one, the type of the entity that delivered it.
 */
public final class Deaths {
    /**
     * Death message keys that get their own page; any other key is kept as it is.
     */
    public static final List<String> CAUSES = List.of(
            "death.attack.fall", "death.fell.accident.generic", "death.fell.accident.ladder",
            "death.fell.accident.vines", "death.fell.accident.weeping_vines",
            "death.fell.accident.twisting_vines", "death.fell.accident.scaffolding",
            "death.fell.accident.other_climbable", "death.fell.assist", "death.fell.finish",
            "death.fell.killer", "death.attack.flyIntoWall", "death.attack.lava",
            "death.attack.inFire", "death.attack.onFire", "death.attack.hotFloor",
            "death.attack.drown", "death.attack.dryout", "death.attack.freeze", "death.attack.starve",
            "death.attack.inWall", "death.attack.cramming", "death.attack.outOfWorld",
            "death.attack.outsideBorder", "death.attack.cactus", "death.attack.sweetBerryBush",
            "death.attack.stalagmite", "death.attack.fallingStalactite", "death.attack.fallingBlock",
            "death.attack.anvil", "death.attack.explosion", "death.attack.fireworks",
            "death.attack.lightningBolt", "death.attack.magic", "death.attack.indirectMagic",
            "death.attack.even_more_magic", "death.attack.wither", "death.attack.witherSkull",
            "death.attack.dragonBreath", "death.attack.sonic_boom", "death.attack.sting",
            "death.attack.thorns", "death.attack.mob", "death.attack.player",
            "death.attack.arrow", "death.attack.trident", "death.attack.spear",
            "death.attack.fireball", "death.attack.thrown", "death.attack.mace_smash",
            "death.attack.sulfurCubeHot", "death.attack.generic");

    private Deaths() {
    }

    /** A death's cause key and the killer's entity id, if any. */
    public record Death(String cause, Optional<String> killer) {
    }

    /**
     * The cause of this message. Trailing {@code .player} and {@code .item}
     * parts are folded away when the remaining key is a known cause; otherwise
     * the full key is the cause.
     *
     * @return empty when the message isn't translatable
     */
    public static Optional<Death> read(Component message) {
        // Null or non-translatable messages are not read at all.
        if (message == null || !(message.getContents() instanceof TranslatableContents t)) {
            return Optional.empty();
        }
        // Strips any run of trailing ".player"/".item". Example: "death.attack.arrow.item" becomes
        // "death.attack.arrow", and "death.fell.assist.item" becomes "death.fell.assist".
        String cause = t.getKey().replaceAll("(\\.player|\\.item)+$", "");
        // "death.attack.player" and "death.attack.player.item" both strip down to "death.attack",
        // so the player cause is put back here.
        if (cause.equals("death.attack") && t.getKey().startsWith("death.attack.player")) {
            cause = "death.attack.player"; // stripping went one part too far here
        }
        // An unknown stripped key falls back to the full original key, so unknown messages are
        // never merged into a listed cause.
        if (!CAUSES.contains(cause)) {
            cause = t.getKey();
        }
        return Optional.of(new Death(cause, killerOf(t.getArgs())));
    }

    private static Optional<String> killerOf(Object[] args) {
        // Only arguments carrying a show-entity hover name a type. The first non-player one wins,
        // so a player victim or killer never hides a mob in a later argument.
        for (Object arg : args) {
            if (arg instanceof Component c
                    && c.getStyle().getHoverEvent() instanceof HoverEvent.ShowEntity show) {
                String id = BuiltInRegistries.ENTITY_TYPE
                        .getKey(show.entity().type).toString();
                // Players are not recorded as killers.
                if (!id.equals("minecraft:player")) {
                    return Optional.of(id);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * The title of a cause's page: its message with the given name and a
     * placeholder for every other party.
     */
    public static Component title(String cause, Component name) {
        // The page name fills the first argument, and the other two parties get the same
        // placeholder text.
        return Component.translatable(cause, name,
                Component.translatable("death.brilemex_album.something"),
                Component.translatable("death.brilemex_album.something"));
    }
}
