// Stand-in for the game's entity type list: the types the mod and its demo name, plus a non-mob type.
package net.minecraft.world.entity;

import static net.minecraft.world.entity.MobCategory.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.SkeletonHorse;
import net.minecraft.world.entity.animal.fish.TropicalFish;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = register("player", null, MISC, 0.6f, 1.8f);
    /**
     * ITEM builds a plain Entity in this stub, where the game builds its item entity class.
     */
    public static final EntityType<Entity> ITEM = register("item", Entity::new, MISC, 0.25f, 0.25f);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, CREATURE, 0.9f, 1.3f);
    public static final EntityType<Axolotl> AXOLOTL = register("axolotl", Axolotl::new, AXOLOTLS, 0.75f, 0.42f);
    public static final EntityType<Panda> PANDA = register("panda", Panda::new, CREATURE, 1.3f, 1.25f);
    public static final EntityType<MushroomCow> MOOSHROOM = register("mooshroom", MushroomCow::new, CREATURE, 0.9f, 1.4f);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, MONSTER, 0.6f, 1.7f);
    public static final EntityType<SkeletonHorse> SKELETON_HORSE = register("skeleton_horse", SkeletonHorse::new, CREATURE, 1.4f, 1.6f);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, CREATURE, 0.4f, 0.7f);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, MONSTER, 0.6f, 1.95f);
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, MONSTER, 1.4f, 0.9f);
    /**
     * SKELETON builds an AbstractSkeleton here, which the game declares abstract, using a separate
     * skeleton class instead.
     */
    public static final EntityType<AbstractSkeleton> SKELETON = register("skeleton", AbstractSkeleton::new, MONSTER, 0.6f, 1.99f);
    /**
     * Types built with Mob::new or TamableAnimal::new make plain instances here, not the game's
     * own classes such as Cow, Pig or Wolf.
     */
    public static final EntityType<Mob> COW = register("cow", Mob::new, CREATURE, 0.9f, 1.4f);
    public static final EntityType<Mob> PIG = register("pig", Mob::new, CREATURE, 0.9f, 0.9f);
    public static final EntityType<Rabbit> RABBIT = register("rabbit", Rabbit::new, CREATURE, 0.4f, 0.5f);
    public static final EntityType<Fox> FOX = register("fox", Fox::new, CREATURE, 0.6f, 0.7f);
    public static final EntityType<Mob> FROG = register("frog", Mob::new, CREATURE, 0.5f, 0.5f);
    public static final EntityType<Mob> BEE = register("bee", Mob::new, CREATURE, 0.7f, 0.6f);
    public static final EntityType<TamableAnimal> WOLF = register("wolf", TamableAnimal::new, CREATURE, 0.6f, 0.85f);
    public static final EntityType<TamableAnimal> CAT = register("cat", TamableAnimal::new, CREATURE, 0.6f, 0.7f);
    public static final EntityType<Mob> HORSE = register("horse", Mob::new, CREATURE, 1.4f, 1.6f);
    public static final EntityType<Mob> GOAT = register("goat", Mob::new, CREATURE, 0.9f, 1.3f);
    public static final EntityType<TamableAnimal> PARROT = register("parrot", TamableAnimal::new, CREATURE, 0.5f, 0.9f);
    public static final EntityType<Llama> LLAMA = register("llama", Llama::new, CREATURE, 0.9f, 1.87f);
    public static final EntityType<TropicalFish> TROPICAL_FISH = register("tropical_fish", TropicalFish::new, WATER_AMBIENT, 0.5f, 0.4f);
    public static final EntityType<Mob> VILLAGER = register("villager", Mob::new, MISC, 0.6f, 1.95f);
    public static final EntityType<Mob> GIANT = register("giant", Mob::new, MONSTER, 3.6f, 12f);
    public static final EntityType<Mob> ILLUSIONER = register("illusioner", Mob::new, MONSTER, 0.6f, 1.95f);

    private EntityTypes() {
    }

    /** Loads this class, which registers every type. */
    public static void bootstrap() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Factory<T> factory,
            MobCategory category, float width, float height) {
        EntityType<T> type = new EntityType<>(factory, category, width, height);
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name), type);
        return type;
    }
}
