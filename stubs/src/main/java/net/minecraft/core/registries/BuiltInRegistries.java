// Stand-in for the game's built-in registries: the entity types.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE =
            new Registry<>(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("entity_type")));

    static {
        // The types register themselves when EntityTypes loads.
        EntityTypes.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
