// Stand-in for the game's registries: elements by identifier, in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public T register(Identifier id, T value) {
        byId.put(id, new Holder.Reference<>(ResourceKey.create(key, id), value));
        return value;
    }

    public Identifier getKey(T value) {
        for (Holder.Reference<T> h : byId.values()) {
            if (h.value() == value) return h.key().identifier();
        }
        return null;
    }

    /**
     * An unknown id gives null here, whereas the game's entity type registry is defaulted and
     * gives its default type instead.
     */
    public T getValue(Identifier id) {
        Holder.Reference<T> h = byId.get(id);
        return h == null ? null : h.value();
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
