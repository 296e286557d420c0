// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.core.component.DataComponents;

public class MushroomCow extends Mob {
    public MushroomCow(EntityType<?> type, Level level) {
        super(type, level);
        setComponent(DataComponents.MOOSHROOM_VARIANT, Variant.RED);
    }

    public Variant getVariant() {
        return get(DataComponents.MOOSHROOM_VARIANT);
    }

    public enum Variant { RED, BROWN }
}
