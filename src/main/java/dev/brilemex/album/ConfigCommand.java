/*
 * Builds the client-side config subcommand as a Brigadier tree. It is generic in the command
 * source type and returns the literal for a caller to attach. A bare "config" prints the current
 * settings. Each setting branch runs a DetectionConfig setter through changed, which then prints
 * the updated summary.
 */
package dev.brilemex.album;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * The live-config surface: the {@code config} subcommand.
 *
 * <p>Changing something echoes the new summary back.
 */
public final class ConfigCommand {
    private ConfigCommand() {
    }

    public static <S> LiteralArgumentBuilder<S> build() {
        LiteralArgumentBuilder<S> config = LiteralArgumentBuilder.<S>literal("config").executes(ConfigCommand::show);

        // The parser enforces the MIN_RANGE to MAX_RANGE bounds, so an out-of-range number is
        // rejected before the setter runs. The rare range shares these bounds.
        config.then(LiteralArgumentBuilder.<S>literal("range")
                .then(RequiredArgumentBuilder.<S, Integer>argument("blocks",
                                IntegerArgumentType.integer(DetectionConfig.MIN_RANGE, DetectionConfig.MAX_RANGE))
                        .executes(c -> changed(c, () -> DetectionConfig.setRange(IntegerArgumentType.getInteger(c, "blocks"))))));
        config.then(LiteralArgumentBuilder.<S>literal("rareRange")
                .then(RequiredArgumentBuilder.<S, Integer>argument("blocks",
                                IntegerArgumentType.integer(DetectionConfig.MIN_RANGE, DetectionConfig.MAX_RANGE))
                        .executes(c -> changed(c, () -> DetectionConfig.setRareRange(IntegerArgumentType.getInteger(c, "blocks"))))));
        // The spyglass range has its own, separate bounds.
        config.then(LiteralArgumentBuilder.<S>literal("spyglassRange")
                .then(RequiredArgumentBuilder.<S, Integer>argument("blocks",
                                IntegerArgumentType.integer(DetectionConfig.MIN_SPYGLASS, DetectionConfig.MAX_SPYGLASS))
                        .executes(c -> changed(c, () -> DetectionConfig.setSpyglassRange(IntegerArgumentType.getInteger(c, "blocks"))))));
        config.then(LiteralArgumentBuilder.<S>literal("lineOfSight")
                .then(RequiredArgumentBuilder.<S, Boolean>argument("on", BoolArgumentType.bool())
                        .executes(c -> changed(c, () -> DetectionConfig.setRequireLineOfSight(BoolArgumentType.getBool(c, "on"))))));
        // Two fixed literals mean only "nearby" and "observe" can ever reach setMode.
        config.then(LiteralArgumentBuilder.<S>literal("mode")
                .then(LiteralArgumentBuilder.<S>literal("nearby")
                        .executes(c -> changed(c, () -> DetectionConfig.setMode("nearby"))))
                .then(LiteralArgumentBuilder.<S>literal("observe")
                        .executes(c -> changed(c, () -> DetectionConfig.setMode("observe")))));
        config.then(LiteralArgumentBuilder.<S>literal("reset")
                .executes(c -> changed(c, DetectionConfig::reset)));
        return config;
    }

    /**
     * The change runs before show, so the summary always reflects the new values.
     */
    private static <S> int changed(CommandContext<S> context, Runnable change) {
        change.run();
        return show(context);
    }

    private static <S> int show(CommandContext<S> context) {
        Minecraft client = Minecraft.getInstance();
        // With no player, the command returns 0 and prints nothing, but a change already applied
        // by changed stays in effect.
        if (client.player == null) {
            return 0;
        }
        // Each mode needs its own "config.brilemex_album.mode_<mode>" translation key.
        Component mode = Component.translatable("config.brilemex_album.mode_" + DetectionConfig.mode());
        // The summary translation receives these positional arguments in order: mode, range, rare
        // range, line-of-sight on/off, spyglass range.
        client.player.sendSystemMessage(Component.translatable("config.brilemex_album.summary",
                mode, DetectionConfig.range(), DetectionConfig.rareRange(),
                Component.translatable(DetectionConfig.requireLineOfSight() ? "options.on" : "options.off"),
                DetectionConfig.spyglassRange()));
        return Command.SINGLE_SUCCESS;
    }
}
