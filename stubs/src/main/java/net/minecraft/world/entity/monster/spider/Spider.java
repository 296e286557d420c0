// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.monster.spider;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Spider extends Mob {
    public Spider(EntityType<?> type, Level level) {
        super(type, level);
    }
}
