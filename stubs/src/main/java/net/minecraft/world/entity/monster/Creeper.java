// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.network.syncher.EntityDataAccessor;

public class Creeper extends Mob {
    public Creeper(EntityType<?> type, Level level) {
        super(type, level);
        entityData.set(DATA_IS_POWERED, false);
    }
    private static final EntityDataAccessor<Boolean> DATA_IS_POWERED = new EntityDataAccessor<>("powered");

    public boolean isPowered() {
        return entityData.get(DATA_IS_POWERED);
    }
}
