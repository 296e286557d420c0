// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.animal.fish;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class TropicalFish extends Mob {
    public TropicalFish(EntityType<?> type, Level level) {
        super(type, level);
    }

    public enum Pattern { KOB, SUNSTREAK, SNOOPER, DASHER, BRINELY, SPOTTY, FLOPPER, STRIPEY, GLITTER, BLOCKFISH, BETTY, CLAYFISH }
}
