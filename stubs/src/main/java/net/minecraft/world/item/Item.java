// Stand-in for the game's items: only an id.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/**
 * As a record, items here are equal by id, so two items built with the same id match; the game's
 * items compare by identity.
 */
public record Item(String id) implements ItemLike {
    @Override
    public Item asItem() {
        return this;
    }
}
