// Stand-in for the game's enum of the same name.
package net.minecraft.world.entity;

/**
 * The game has many more spawn reasons, such as NATURAL.
 */
public enum EntitySpawnReason { LOAD, COMMAND }
