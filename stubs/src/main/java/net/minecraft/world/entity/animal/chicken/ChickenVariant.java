// Stand-in for an element of the game's datapack registry of chicken variants.
package net.minecraft.world.entity.animal.chicken;

/**
 * Empty here; the game's variant carries its textures and spawn conditions.
 */
public final class ChickenVariant {
}
