// Stand-in for the game's "can have an owner" type.
package net.minecraft.world.entity;

import java.util.UUID;

/**
 * Here the owner is a bare UUID, where the game returns an entity reference.
 */
public interface OwnableEntity {
    /** The owner, or null when untamed. */
    UUID getOwnerReference();
}
