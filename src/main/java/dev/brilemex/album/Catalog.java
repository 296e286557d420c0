package dev.brilemex.album;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

/** Every mob Minecraft knows, as the vitrine needs to know them. */
public final class Catalog {

    public record Entry(String id, EntityType<?> type, LivingEntity model, int order) {}

    /** Registered, but left out of the catalogue as unobtainable. */
    private static final Set<String> UNOBTAINABLE = Set.of(
            "minecraft:giant",
            "minecraft:illusioner"
    );

    private static List<Entry> entries = List.of();
    private static ClientLevel builtFor;

    private Catalog() {}

    /** Built on first use within the current level, then kept until the level changes.
     *  The order groups families together and puts friendly before hostile. */
    public static List<Entry> entries(ClientLevel level) {
        // Compared by identity: a new level object rebuilds the models, which are created inside
        // that level.
        if (level != builtFor) {
            entries = build(level);
            builtFor = level;
        }
        return entries;
    }

    private static List<Entry> build(ClientLevel level) {
        List<Entry> list = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
            if (UNOBTAINABLE.contains(id)) continue;

            Entity made;
            try {
                // Some types throw when built outside their usual context, and are skipped.
                made = type.create(level, EntitySpawnReason.LOAD);
            } catch (RuntimeException e) {
                continue;   // types that cannot be created are skipped
            }
            // Only Mob instances are kept; other entity types never enter the catalogue.
            if (made instanceof Mob mob) {
                // Negative ids walking downwards, so no two models share the same id.
                mob.setId(-100_000 - list.size());
                list.add(new Entry(id, type, mob, order(type.getCategory())));
            }
        }
        list.sort(Comparator.comparingInt(Entry::order)
                .thenComparing(e -> e.type().getDescription().getString()));
        return List.copyOf(list);
    }

    private static int order(MobCategory category) {
        return switch (category) {
            case CREATURE -> 0;
            case AMBIENT -> 1;
            case WATER_CREATURE, WATER_AMBIENT, UNDERGROUND_WATER_CREATURE, AXOLOTLS -> 2;
            case MISC -> 3;
            case MONSTER -> 4;
            // Any other category sorts after monsters.
            default -> 5;
        };
    }

    /** The number of catalogue entries whose id is a key of the given map. */
    public static int foundCount(ClientLevel level, Map<String, ?> found) {
        int have = 0;
        for (Entry e : entries(level)) {
            // Keys not in the catalogue, such as unobtainable or non-mob ids, are not counted.
            if (found.containsKey(e.id())) have++;
        }
        return have;
    }

    /** The identifier of the catalogue entry of an entity. */
    public static String idOf(Entity entity) {
        // The same id form as Entry.id, so lookups in the album match.
        return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
    }
}
