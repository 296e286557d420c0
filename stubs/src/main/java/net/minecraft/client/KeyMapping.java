// Stand-in for the game's key mappings: a key, its queued clicks and whether it is held.
package net.minecraft.client;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class KeyMapping {
    private final String name;
    private final int key;
    private int clicks;
    private boolean down;

    /**
     * The category is ignored, and the mapping is not entered in the game's global KeyMapping
     * table, which the real constructor fills.
     */
    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
    }

    public String getName() { return name; }
    public int getKey() { return key; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    public boolean isUnbound() { return key == GLFW.GLFW_KEY_UNKNOWN; }

    public void click() {
        clicks++;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** The bound key's name, e.g. "J" for a letter key. */
    public Component getTranslatedKeyMessage() {
        return Component.translatable("key.keyboard." + Character.toString(key).toLowerCase(Locale.ROOT));
    }

    public record Category(Identifier id) {
        public static final Category GAMEPLAY = new Category(Identifier.withDefaultNamespace("gameplay"));
    }
}
