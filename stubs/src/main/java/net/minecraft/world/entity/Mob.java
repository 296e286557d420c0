// Stand-in for the game's mobs.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * This class is concrete here so that types can build plain mobs; the game's Mob is abstract.
 */
public class Mob extends LivingEntity {
    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }
}
