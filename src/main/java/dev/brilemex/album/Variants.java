package dev.brilemex.album;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.Variant;
import net.minecraft.world.entity.animal.fish.TropicalFish;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.item.DyeColor;

/**
 * Every variant of the mobs listed here, each as its own catalogue entry. Datapack-driven variants
 * are read from the current world's registries; the others come from fixed enums.
 */
public final class Variants {

    /**
     * One variant of one mob. {@code key} is mob id + "#" + variant key (the same string
     * {@link #keyOf(Entity, ClientLevel)} gives for a found mob); {@code label} is a readable title;
     * {@code model} is a live instance carrying that variant.
     */
    public record Entry(String key, String mobId, String label, LivingEntity model) {
    }

    private static List<Entry> entries = List.of();
    /**
     * Both caches below compare the level object by identity. A null level matches the initial
     * null, so it gets the empty list without a build.
     */
    private static ClientLevel builtFor;

    private Variants() {
    }

    /** A variant component on a mob, and every value it can take. */
    public record Kind(String mobId, DataComponentType<?> component, List<Object> values) {
    }

    private static List<Kind> kinds = List.of();
    private static ClientLevel kindsFor;

    /** The variant kinds for this world — rebuilt whenever the world changes. */
    private static List<Kind> kinds(ClientLevel level) {
        if (level == kindsFor) return kinds;
        kinds = makeKinds(level);
        kindsFor = level;
        return kinds;
    }

    private static List<Kind> makeKinds(ClientLevel level) {
        List<Kind> k = new ArrayList<>();

        // Registry-backed variants: every element registered in this world.
        registry(k, level, "minecraft:wolf", DataComponents.WOLF_VARIANT, Registries.WOLF_VARIANT);
        registry(k, level, "minecraft:cat", DataComponents.CAT_VARIANT, Registries.CAT_VARIANT);
        registry(k, level, "minecraft:frog", DataComponents.FROG_VARIANT, Registries.FROG_VARIANT);
        registry(k, level, "minecraft:pig", DataComponents.PIG_VARIANT, Registries.PIG_VARIANT);
        registry(k, level, "minecraft:cow", DataComponents.COW_VARIANT, Registries.COW_VARIANT);
        registry(k, level, "minecraft:chicken", DataComponents.CHICKEN_VARIANT, Registries.CHICKEN_VARIANT);
        registry(k, level, "minecraft:villager", DataComponents.VILLAGER_VARIANT, Registries.VILLAGER_TYPE);

        // Enum-backed kinds are the same in every world.
        k.add(new Kind("minecraft:axolotl", DataComponents.AXOLOTL_VARIANT,
                List.<Object>of((Object[]) Axolotl.Variant.values())));
        k.add(new Kind("minecraft:parrot", DataComponents.PARROT_VARIANT,
                List.<Object>of((Object[]) Parrot.Variant.values())));
        k.add(new Kind("minecraft:fox", DataComponents.FOX_VARIANT,
                List.<Object>of((Object[]) Fox.Variant.values())));
        k.add(new Kind("minecraft:mooshroom", DataComponents.MOOSHROOM_VARIANT,
                List.<Object>of((Object[]) MushroomCow.Variant.values())));
        k.add(new Kind("minecraft:llama", DataComponents.LLAMA_VARIANT,
                List.<Object>of((Object[]) Llama.Variant.values())));
        k.add(new Kind("minecraft:horse", DataComponents.HORSE_VARIANT,
                List.<Object>of((Object[]) Variant.values())));
        // The killer bunny is left out.
        k.add(new Kind("minecraft:rabbit", DataComponents.RABBIT_VARIANT,
                Arrays.stream(Rabbit.Variant.values()).filter(v -> v != Rabbit.Variant.EVIL)
                        .<Object>map(v -> v).toList()));
        k.add(new Kind("minecraft:sheep", DataComponents.SHEEP_COLOR,
                List.<Object>of((Object[]) DyeColor.values())));
        k.add(new Kind("minecraft:tropical_fish", DataComponents.TROPICAL_FISH_PATTERN,
                List.<Object>of((Object[]) TropicalFish.Pattern.values())));
        return k;
    }

    /** Adds the variants of one registry in this world, if it has any. */
    private static <T> void registry(List<Kind> out, ClientLevel level, String mobId,
            DataComponentType<Holder<T>> component,
            ResourceKey<? extends Registry<? extends T>> registry) {
        try {
            // Each value is the registry's Holder, which keyOf turns into the element's
            // identifier.
            var values = level.registryAccess().lookupOrThrow(registry)
                    .listElements().<Object>map(h -> h).toList();
            // An empty registry adds no kind.
            if (!values.isEmpty()) out.add(new Kind(mobId, component, values));
        } catch (RuntimeException e) {
            // A missing registry simply leaves this mob without entries.
            Collector.LOG.warn("no variants for {}: {}", mobId, e.getMessage());
        }
    }

    /** The whole catalogue for this world — rebuilt whenever the world changes, never mutated. */
    public static List<Entry> entries(ClientLevel level) {
        if (level == builtFor) return entries;
        entries = build(level);
        builtFor = level;
        return entries;
    }

    @SuppressWarnings("unchecked")
    private static List<Entry> build(ClientLevel level) {
        List<Entry> list = new ArrayList<>();
        for (Kind kind : kinds(level)) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(kind.mobId()));
            for (Object value : kind.values()) {
                try {
                    Entity made = type.create(level, EntitySpawnReason.LOAD);
                    // Types that are not living entities are skipped without a log.
                    if (!(made instanceof LivingEntity living)) continue;
                    made.setComponent((DataComponentType<Object>) kind.component(), value);
                    // Ids count down from -200_000 by list size, and failures add nothing, so ids
                    // stay contiguous. The third entry gets -200_002.
                    made.setId(-200_000 - list.size());
                    // For example "minecraft:sheep#pink" or "minecraft:wolf#minecraft:pale".
                    list.add(new Entry(kind.mobId() + "#" + keyOf(value), kind.mobId(),
                            label(value), living));
                } catch (RuntimeException e) {
                    Collector.LOG.warn("cannot make {} variant {}: {}", kind.mobId(), value, e.getMessage());
                }
            }
        }
        // Immutable, so callers cannot change the cached catalogue.
        return List.copyOf(list);
    }

    /** How many catalogue entries appear among the keys of {@code got}. */
    public static int foundCount(ClientLevel level, Map<String, ?> got) {
        // Keys that match no entry in this world, such as those from another world, are not
        // counted.
        if (got == null) return 0;
        int have = 0;
        for (Entry v : entries(level)) if (got.containsKey(v.key())) have++;
        return have;
    }

    /**
     * The catalogue key a found mob fills — {@code mob#variant} — or {@code null} when that mob has
     * no tracked variant.
     */
    public static String keyOf(Entity entity, ClientLevel level) {
        String mobId = Catalog.idOf(entity);
        for (Kind kind : kinds(level)) {
            // Each mob id appears in only one kind, so the first match is the only one.
            if (!kind.mobId().equals(mobId)) continue;
            Object value = entity.get(kind.component());
            // A tracked mob without the component also gives null.
            return value == null ? null : mobId + "#" + keyOf(value);
        }
        return null;
    }

    /** Uses the registry key, not the translation: two variants can share a display name. */
    private static String keyOf(Object value) {
        if (value instanceof Holder<?> holder) {
            // Holders with no key all map to "?", so they share one "mob#?" key.
            return holder.unwrapKey()
                    .map(key -> key.identifier().toString())
                    .orElse("?");
        }
        // Dye colours use their own name.
        if (value instanceof DyeColor c) return c.getName();
        // For example, Axolotl.Variant.BLUE gives "blue".
        if (value instanceof Enum<?> e) return e.name().toLowerCase(Locale.ROOT);
        return String.valueOf(value);
    }

    /** Turns a variant key into a readable title, e.g. {@code minecraft:dark_red} into "Dark Red". */
    static String label(Object value) {
        // Enum keys have no colon, so indexOf gives -1 and the whole key is kept. "light_blue"
        // becomes "Light Blue".
        String raw = keyOf(value);
        int colon = raw.indexOf(':');
        raw = raw.substring(colon + 1).replace('_', ' ');
        StringBuilder b = new StringBuilder();
        for (String w : raw.split(" ")) {
            // Empty pieces left by doubled underscores are skipped. Only the first letter of each
            // word is changed.
            if (!w.isEmpty()) b.append(b.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return b.toString();
    }
}
