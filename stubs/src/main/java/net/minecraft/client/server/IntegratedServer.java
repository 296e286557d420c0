// Stand-in for the game's singleplayer server: only the world's name.
package net.minecraft.client.server;

import net.minecraft.world.level.storage.WorldData;

public class IntegratedServer {
    private final WorldData worldData;

    public IntegratedServer(String levelName) {
        worldData = new WorldData(levelName);
    }

    public WorldData getWorldData() { return worldData; }
}
