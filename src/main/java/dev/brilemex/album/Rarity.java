package dev.brilemex.album;

import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.equine.SkeletonHorse;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * The rare mobs the collector knows about, each with its colour, its icon and the test that
 * recognises it.
 */
public enum Rarity {

    /**
     * Colours are 24-bit RGB with no alpha byte. Icons are suppliers so each icon() call builds a
     * new stack.
     */
    PINK_SHEEP(0xF7A8C8, () -> new ItemStack((ItemLike) Items.WOOL.pink()),
            e -> e instanceof Sheep s && s.getColor() == DyeColor.PINK),
    BLUE_AXOLOTL(0x5B6CF0, () -> new ItemStack(Items.AXOLOTL_BUCKET),
            e -> e instanceof Axolotl a && a.getVariant() == Axolotl.Variant.BLUE),
    BROWN_PANDA(0xA87A4E, () -> new ItemStack(Items.PANDA_SPAWN_EGG),
            e -> e instanceof Panda p && p.isBrown()),
    BROWN_MOOSHROOM(0xB08A5E, () -> new ItemStack(Items.BROWN_MUSHROOM),
            e -> e instanceof MushroomCow m && m.getVariant() == MushroomCow.Variant.BROWN),
    CHARGED_CREEPER(0x7FE3FF, () -> new ItemStack(Items.CREEPER_HEAD),
            e -> e instanceof Creeper c && c.isPowered()),
    /**
     * Every skeleton horse counts, whatever its state.
     */
    SKELETON_HORSE(0xE8E4D8, () -> new ItemStack(Items.SKELETON_HORSE_SPAWN_EGG),
            e -> e instanceof SkeletonHorse),
    /**
     * The jockey is recognised through its rider. A chicken on its own, or an adult zombie riding
     * one, is never a rarity.
     */
    CHICKEN_JOCKEY(0xFFD35A, () -> new ItemStack(Items.CHICKEN_SPAWN_EGG),
            e -> e instanceof Zombie z && z.isBaby() && z.getVehicle() instanceof Chicken),
    // Any skeleton kind riding a spider.
    SPIDER_JOCKEY(0xD04848, () -> new ItemStack(Items.SPIDER_SPAWN_EGG),
            e -> e instanceof AbstractSkeleton s && s.getVehicle() instanceof Spider);

    /** Display colour for this rarity. */
    public final int colour;

    /** Icon shown for this rarity. */
    private final Supplier<ItemStack> icon;

    private final Predicate<Entity> test;

    Rarity(int colour, Supplier<ItemStack> icon, Predicate<Entity> test) {
        this.colour = colour;
        this.icon = icon;
        this.test = test;
    }

    /** A fresh copy of this rarity's icon. */
    public ItemStack icon() {
        return icon.get();
    }

    /**
     * For example, CHARGED_CREEPER gives "charged_creeper".
     */
    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The rarity this entity is, or {@code null} when it is an ordinary mob. */
    public static Rarity of(Entity entity) {
        // Tests run in declaration order and the first match wins, so an entity passing two tests
        // gets the earlier constant. A null entity fails every instanceof and yields null.
        for (Rarity r : values()) {
            if (r.test.test(entity)) return r;
        }
        return null;
    }
}
