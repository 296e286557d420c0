// Stand-in for the game's item stacks.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item("air"));
    /**
     * Only the item is kept here, while the game's stack also holds a count.
     */
    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = item.asItem();
    }

    public boolean is(Item other) {
        return item.equals(other);
    }
}
