/*
 * Builds and caches one live example entity for each Rarity in the current client world. of()
 * compares the given level with the cached one by reference and rebuilds the whole map when they
 * differ. build() walks every rarity and asks make() for a model. It checks each model against
 * Rarity.of and logs mismatches and failures instead of throwing. Every created entity takes the
 * next id from a shared counter that counts down from -300000. The two jockey rarities pair a
 * mount with a rider, and jockey() works out the rider's seat height.
 */
package dev.brilemex.album;

import dev.brilemex.album.mixin.CreeperAccessor;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** One live example model per {@link Rarity}, built once per world. */
final class RareModels {

    /** A finished model, plus the height its rider sits at above the mount (0 when there is no rider). */
    record Model(LivingEntity mount, LivingEntity rider, float seat) {}

    /**
     * Empty until the first build; builtFor starts null, so the first call with any level triggers
     * a build.
     */
    private static Map<Rarity, Model> models = Map.of();
    private static ClientLevel builtFor;

    private RareModels() {
    }

    /** The live model for a rarity — rebuilt whenever the world changes. */
    static Model of(ClientLevel level, Rarity rarity) {
        // Reference comparison, so any different level object rebuilds all models. The lookup
        // returns null for a rarity that failed to build or that make() does not handle.
        if (level != builtFor) {
            models = build(level);
            builtFor = level;
        }
        return models.get(rarity);
    }

    private static Map<Rarity, Model> build(ClientLevel level) {
        Map<Rarity, Model> out = new EnumMap<>(Rarity.class);
        // A one-element array lets create() decrement a counter shared across all calls. If both
        // succeed, the pink sheep gets id -300000 and the blue axolotl gets -300001.
        int[] id = { -300_000 };
        for (Rarity r : Rarity.values()) {
            try {
                Model m = make(level, r, id);
                if (m != null) {
                    // Warn when a built model no longer passes its own rarity's test.
                    if (Rarity.of(m.rider() != null ? m.rider() : m.mount()) != r) {
                        Collector.LOG.warn("album example for {} does not look like one", r.key());
                    }
                    out.put(r, m);
                }
            } catch (RuntimeException e) {
                // A failing rarity is logged and left out of the map, so the remaining rarities
                // still build.
                Collector.LOG.warn("cannot make the album example for {}: {}", r.key(),
                        e.getMessage());
            }
        }
        return out;
    }

    private static Model make(ClientLevel level, Rarity r, int[] id) {
        return switch (r) {
            case PINK_SHEEP -> {
                var s = create(EntityTypes.SHEEP, level, id);
                s.setColor(DyeColor.PINK);
                yield new Model(s, null, 0f);
            }
            case BLUE_AXOLOTL -> {
                var a = create(EntityTypes.AXOLOTL, level, id);
                a.setComponent(DataComponents.AXOLOTL_VARIANT, Axolotl.Variant.BLUE);
                yield new Model(a, null, 0f);
            }
            case BROWN_PANDA -> {
                var p = create(EntityTypes.PANDA, level, id);
                p.setMainGene(Panda.Gene.BROWN);
                p.setHiddenGene(Panda.Gene.BROWN);
                yield new Model(p, null, 0f);
            }
            case BROWN_MOOSHROOM -> {
                var c = create(EntityTypes.MOOSHROOM, level, id);
                c.setComponent(DataComponents.MOOSHROOM_VARIANT, MushroomCow.Variant.BROWN);
                yield new Model(c, null, 0f);
            }
            case CHARGED_CREEPER -> {
                var c = create(EntityTypes.CREEPER, level, id);
                c.getEntityData().set(CreeperAccessor.brilemex_album$powered(), true);
                yield new Model(c, null, 0f);
            }
            case SKELETON_HORSE -> new Model(create(EntityTypes.SKELETON_HORSE, level, id), null, 0f);
            case CHICKEN_JOCKEY -> {
                var chicken = create(EntityTypes.CHICKEN, level, id);
                var baby = create(EntityTypes.ZOMBIE, level, id);
                baby.setBaby(true);
                yield jockey(chicken, baby);
            }
            case SPIDER_JOCKEY -> {
                var spider = create(EntityTypes.SPIDER, level, id);
                var skel = create(EntityTypes.SKELETON, level, id);
                skel.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
                yield jockey(spider, skel);
            }
            // Yields null, which build() skips, so of() later returns null for that rarity.
            default -> null;
        };
    }

    /** Seat a rider on a mount and work out how high above it their seat sits. */
    private static Model jockey(LivingEntity mount, LivingEntity rider) {
        // A failure to mount is swallowed; the seat height is still worked out below.
        try {
            rider.startRiding(mount, true, false);
        } catch (RuntimeException ignored) {
        }
        float seat;
        try {
            // Seat is the passenger position's height above the mount minus the rider's own
            // attachment offset. For example, a passenger point 0.9 above the mount and an
            // attachment of 0.1 gives 0.8.
            seat = (float) (mount.getPassengerRidingPosition(rider).y - mount.getY()
                    - rider.getVehicleAttachmentPoint(mount).y);
        } catch (RuntimeException e) {
            // Fall back to three quarters of the mount's height.
            seat = mount.getBbHeight() * 0.75F;
        }
        return new Model(mount, rider, seat);
    }

    @SuppressWarnings("unchecked")
    private static <T extends LivingEntity> T create(EntityType<T> type, ClientLevel level,
            int[] id) {
        // A null result throws, which build() catches and logs for that rarity.
        var made = type.create(level, EntitySpawnReason.LOAD);
        if (made == null) throw new IllegalStateException("no " + type);
        // Post-decrement: this entity takes the current value and the next one gets one lower.
        made.setId(id[0]--);
        return made;
    }
}
