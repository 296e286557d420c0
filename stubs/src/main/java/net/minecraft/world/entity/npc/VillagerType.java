// Stand-in for an element of the game's registry of villager types.
package net.minecraft.world.entity.npc;

/**
 * Empty here, with no fields.
 */
public final class VillagerType {
}
