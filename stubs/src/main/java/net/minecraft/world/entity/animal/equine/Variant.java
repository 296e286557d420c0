// Stand-in for the game's horse coat colours.
package net.minecraft.world.entity.animal.equine;

public enum Variant { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }
