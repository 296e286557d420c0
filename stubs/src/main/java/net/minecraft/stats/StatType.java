// Stand-in for the game's statistic types.
package net.minecraft.stats;

public record StatType<T>(String name) {
}
