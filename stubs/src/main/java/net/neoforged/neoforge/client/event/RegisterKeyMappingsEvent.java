// Stand-in for NeoForge's key mapping registration event, posted on the mod bus.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    /** A category may be registered once. */
    public void registerCategory(KeyMapping.Category category) {
        if (!options.categories.add(category)) throw new IllegalArgumentException("Category already registered: " + category);
    }

    public void register(KeyMapping mapping) {
        options.keyMappings.add(mapping);
    }
}
