// Stand-in for the game's text component contents.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** This content's own text, translated. */
    String resolve();
}
