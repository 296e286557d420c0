// Stand-in for the game's tameable animals.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

/**
 * This class is concrete here, unlike the game's abstract tameable animal.
 */
public class TamableAnimal extends Mob implements OwnableEntity {
    private UUID owner;

    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    @Override
    public UUID getOwnerReference() {
        return owner;
    }
}
