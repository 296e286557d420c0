// Stand-in for an element of the game's datapack registry of feline variants.
package net.minecraft.world.entity.animal.feline;

/**
 * Empty here; the game's variant carries its texture and spawn conditions.
 */
public final class CatVariant {
}
