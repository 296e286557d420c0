// Stand-in for the game's loading overlay type.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
