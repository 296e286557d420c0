// Stand-in for the game's network packets.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
