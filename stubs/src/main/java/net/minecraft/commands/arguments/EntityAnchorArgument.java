// Stand-in for the game's entity anchor argument: which point of an entity looks.
package net.minecraft.commands.arguments;

public final class EntityAnchorArgument {
    private EntityAnchorArgument() {
    }

    public enum Anchor { FEET, EYES }
}
