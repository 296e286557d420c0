// Stand-in for the game's connection, with a plain stand-in server that knows only "summon" and "kill".
package net.minecraft.client.multiplayer;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

public class ClientPacketListener {
    /** The loader's client commands: runs a command and answers true when it is one of theirs. */
    public Predicate<String> clientCommands = command -> false;

    /** The stand-in server takes packets and answers none: statistics live on the client player already. */
    public void send(Packet<?> packet) {
    }

    /** A command typed without its slash: the client's own commands first, then the server. */
    public void sendCommand(String command) {
        if (!clientCommands.test(command)) serverCommand(command.trim().split(" +"));
    }

    private void serverCommand(String[] words) {
        Minecraft client = Minecraft.getInstance();
        if (words[0].equals("summon") && words.length >= 2) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(words[1]));
            Entity entity = type == null ? null : type.create(client.level, EntitySpawnReason.COMMAND);
            if (entity == null) {
                chat(Component.translatable("commands.summon.failed"));
                return;
            }
            entity.setPos(coordinate(words, 2, client.player.getX()), coordinate(words, 3, client.player.getY()),
                    coordinate(words, 4, client.player.getZ()));
            client.level.addEntity(entity);
            chat(Component.translatable("commands.summon.success", type.getDescription()));
        } else if (words[0].equals("kill") && (words.length == 1 || words[1].equals("@s"))) {
            Component message = Component.translatable("death.attack.genericKill", client.getUser().getName());
            chat(message);
            // The player is not harmed here: the death screen opens at once, while the game shows
            // it when the player's death is reported.
            client.gui.setScreen(new DeathScreen(message, false, client.player));
        } else {
            chat(Component.translatable("command.unknown.command").append(Component.literal(": " + String.join(" ", words))));
        }
    }

    /** A coordinate, absolute or relative to the player ("~" or "~2"). */
    private static double coordinate(String[] words, int index, double here) {
        String word = index < words.length ? words[index] : "~";
        // Absolute values are used as written and "^" is not read, while the game's summon centres
        // whole x and z, so 10 becomes 10.5.
        if (!word.startsWith("~")) return Double.parseDouble(word);
        return word.length() == 1 ? here : here + Double.parseDouble(word.substring(1));
    }

    private static void chat(Component message) {
        Minecraft.getInstance().gui.hud.getChat().addMessage(message);
    }
}
