// Stand-in for the game's ray-clip settings.
package net.minecraft.world.level;

/**
 * Only one block mode and one fluid mode exist here; the game's ClipContext is a full ray query
 * with more of each.
 */
public final class ClipContext {
    private ClipContext() {
    }

    public enum Block { VISUAL }

    public enum Fluid { NONE }
}
