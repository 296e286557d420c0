// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;

public class Sheep extends Mob {
    public Sheep(EntityType<?> type, Level level) {
        super(type, level);
        setColor(DyeColor.WHITE);
    }

    public DyeColor getColor() {
        return get(DataComponents.SHEEP_COLOR);
    }

    public void setColor(DyeColor colour) {
        setComponent(DataComponents.SHEEP_COLOR, colour);
    }
}
