// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SkeletonHorse extends Mob {
    public SkeletonHorse(EntityType<?> type, Level level) {
        super(type, level);
    }
}
