// Stand-in for the game's options: the registered key mappings and categories.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyUse = new KeyMapping("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, KeyMapping.Category.GAMEPLAY);
    /**
     * Only the use key is registered here, while the game registers every one of its key mappings.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUse));
    public final Set<KeyMapping.Category> categories = new HashSet<>(Set.of(KeyMapping.Category.GAMEPLAY));

    /** A key press: every registered mapping bound to the key counts a click. */
    public void press(int key) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == key) mapping.click();
        }
    }
}
