// Stand-in for the game's client player: its connection, statistics and chat.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    /**
     * Never filled by a server here, unlike the game's, which statistics packets update.
     */
    private final StatsCounter stats = new StatsCounter();

    public LocalPlayer(ClientLevel level, ClientPacketListener connection) {
        super(EntityTypes.PLAYER, level);
        this.connection = connection;
    }

    public StatsCounter getStats() {
        return stats;
    }

    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().gui.hud.getChat().addMessage(message);
    }
}
