// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * This class is concrete here, where the game declares it abstract.
 */
public class AbstractSkeleton extends Mob {
    public AbstractSkeleton(EntityType<?> type, Level level) {
        super(type, level);
    }
}
