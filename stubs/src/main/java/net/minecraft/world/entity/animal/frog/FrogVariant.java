// Stand-in for an element of the game's datapack registry of frog variants.
package net.minecraft.world.entity.animal.frog;

/**
 * Empty here; the game's variant carries its texture and spawn conditions.
 */
public final class FrogVariant {
}
