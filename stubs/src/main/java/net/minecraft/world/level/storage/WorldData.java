// Stand-in for the game's saved world data: only the world's name.
package net.minecraft.world.level.storage;

/**
 * A class here; the game's WorldData is an interface.
 */
public class WorldData {
    private final String levelName;

    public WorldData(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() { return levelName; }
}
