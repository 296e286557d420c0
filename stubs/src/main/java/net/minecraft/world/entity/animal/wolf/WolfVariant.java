// Stand-in for an element of the game's datapack registry of wolf variants.
package net.minecraft.world.entity.animal.wolf;

/**
 * Empty here; the game's variant carries its textures and spawn conditions.
 */
public final class WolfVariant {
}
