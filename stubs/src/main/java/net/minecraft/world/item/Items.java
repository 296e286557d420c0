// Stand-in for the game's item list: the items the mod names.
package net.minecraft.world.item;

public final class Items {
    /**
     * The game has no single wool item, only one per colour, such as pink wool; this record stands
     * in for that family.
     */
    public static final Coloured WOOL = new Coloured("wool");
    public static final Item AXOLOTL_BUCKET = new Item("axolotl_bucket");
    public static final Item PANDA_SPAWN_EGG = new Item("panda_spawn_egg");
    public static final Item BROWN_MUSHROOM = new Item("brown_mushroom");
    public static final Item CREEPER_HEAD = new Item("creeper_head");
    public static final Item SKELETON_HORSE_SPAWN_EGG = new Item("skeleton_horse_spawn_egg");
    public static final Item CHICKEN_SPAWN_EGG = new Item("chicken_spawn_egg");
    public static final Item SPIDER_SPAWN_EGG = new Item("spider_spawn_egg");
    public static final Item BOW = new Item("bow");
    public static final Item SKELETON_SKULL = new Item("skeleton_skull");
    public static final Item SPYGLASS = new Item("spyglass");

    private Items() {
    }

    /** An item that comes in every dye colour. */
    public record Coloured(String base) {
        public Item pink() {
            return new Item("pink_" + base);
        }
    }
}
