// Stand-in for the game's data component types that hold the mobs' variants.
package net.minecraft.core.component;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.chicken.ChickenVariant;
import net.minecraft.world.entity.animal.cow.CowVariant;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.Variant;
import net.minecraft.world.entity.animal.feline.CatVariant;
import net.minecraft.world.entity.animal.fish.TropicalFish;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.frog.FrogVariant;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.pig.PigVariant;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.wolf.WolfVariant;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.DyeColor;

/**
 * Unlike the game's components, these types are not registered and carry no codec; each holds only
 * the name it prints.
 */
public final class DataComponents {
    public static final DataComponentType<Holder<WolfVariant>> WOLF_VARIANT = new DataComponentType<>("wolf/variant");
    public static final DataComponentType<Holder<CatVariant>> CAT_VARIANT = new DataComponentType<>("cat/variant");
    public static final DataComponentType<Holder<FrogVariant>> FROG_VARIANT = new DataComponentType<>("frog/variant");
    public static final DataComponentType<Holder<PigVariant>> PIG_VARIANT = new DataComponentType<>("pig/variant");
    public static final DataComponentType<Holder<CowVariant>> COW_VARIANT = new DataComponentType<>("cow/variant");
    public static final DataComponentType<Holder<ChickenVariant>> CHICKEN_VARIANT = new DataComponentType<>("chicken/variant");
    public static final DataComponentType<Holder<VillagerType>> VILLAGER_VARIANT = new DataComponentType<>("villager/variant");
    public static final DataComponentType<Axolotl.Variant> AXOLOTL_VARIANT = new DataComponentType<>("axolotl/variant");
    public static final DataComponentType<Parrot.Variant> PARROT_VARIANT = new DataComponentType<>("parrot/variant");
    public static final DataComponentType<Fox.Variant> FOX_VARIANT = new DataComponentType<>("fox/variant");
    public static final DataComponentType<MushroomCow.Variant> MOOSHROOM_VARIANT = new DataComponentType<>("mooshroom/variant");
    public static final DataComponentType<Llama.Variant> LLAMA_VARIANT = new DataComponentType<>("llama/variant");
    public static final DataComponentType<Variant> HORSE_VARIANT = new DataComponentType<>("horse/variant");
    public static final DataComponentType<Rabbit.Variant> RABBIT_VARIANT = new DataComponentType<>("rabbit/variant");
    public static final DataComponentType<DyeColor> SHEEP_COLOR = new DataComponentType<>("sheep/color");
    public static final DataComponentType<TropicalFish.Pattern> TROPICAL_FISH_PATTERN = new DataComponentType<>("tropical_fish/pattern");

    private DataComponents() {
    }
}
