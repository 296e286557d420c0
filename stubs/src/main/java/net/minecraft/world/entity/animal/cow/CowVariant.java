// Stand-in for an element of the game's datapack registry of cow variants.
package net.minecraft.world.entity.animal.cow;

/**
 * Empty here; the game's variant carries its textures and spawn conditions.
 */
public final class CowVariant {
}
