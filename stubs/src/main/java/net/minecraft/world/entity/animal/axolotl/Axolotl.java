// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.core.component.DataComponents;

public class Axolotl extends Mob {
    public Axolotl(EntityType<?> type, Level level) {
        super(type, level);
        setComponent(DataComponents.AXOLOTL_VARIANT, Variant.LUCY);
    }

    public Variant getVariant() {
        return get(DataComponents.AXOLOTL_VARIANT);
    }

    public enum Variant { LUCY, WILD, GOLD, CYAN, BLUE }
}
