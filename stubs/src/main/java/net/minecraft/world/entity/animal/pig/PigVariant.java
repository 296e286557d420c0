// Stand-in for an element of the game's datapack registry of pig variants.
package net.minecraft.world.entity.animal.pig;

/**
 * Empty here; the game's variant carries its textures and spawn conditions.
 */
public final class PigVariant {
}
