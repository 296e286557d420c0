// Stand-in for the game's world.
package net.minecraft.world.level;

public abstract class Level {
    public abstract boolean isClientSide();
}
