// Stand-in for the game's packet that asks the server to respawn or to send the statistics.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundClientCommandPacket(Action action) implements Packet<Object> {
    public enum Action { PERFORM_RESPAWN, REQUEST_STATS }
}
