// Stand-in for the game's parrot: only its variants are named.
package net.minecraft.world.entity.animal.parrot;

/**
 * This is not an entity here; in the game, Parrot is the parrot mob class.
 */
public final class Parrot {
    private Parrot() {
    }

    public enum Variant { RED_BLUE, BLUE, GREEN, YELLOW_BLUE, GRAY }
}
