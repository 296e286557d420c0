// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Llama extends Mob {
    public Llama(EntityType<?> type, Level level) {
        super(type, level);
    }

    public enum Variant { CREAMY, WHITE, BROWN, GRAY }
}
