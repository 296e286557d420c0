// Stand-in for a world's registry access: the datapack registries by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /** Adds a registry whose elements are made by {@code make}, one per name in the minecraft namespace. */
    public <T> RegistryAccess with(ResourceKey<Registry<T>> key, Supplier<T> make, String... names) {
        Registry<T> registry = new Registry<>(key);
        for (String name : names) registry.register(Identifier.withDefaultNamespace(name), make.get());
        registries.put(key, registry);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.identifier());
        return (Registry<E>) registry;
    }
}
