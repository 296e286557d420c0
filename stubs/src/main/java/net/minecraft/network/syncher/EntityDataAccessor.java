// Stand-in for the game's key of a synced entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(String name) {
}
