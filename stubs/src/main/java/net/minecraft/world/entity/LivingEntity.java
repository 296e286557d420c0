// Stand-in for the game's living entities: equipment and line of sight.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> slots = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        slots.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return slots.getOrDefault(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
    }

    /** Whether a ray from the eyes to the entity at {@code eyeY} passes no opaque block, within 128 blocks. */
    public boolean hasLineOfSight(Entity entity, ClipContext.Block block, ClipContext.Fluid fluid, double eyeY) {
        Vec3 to = new Vec3(entity.getX(), eyeY, entity.getZ());
        // This stub casts the level to ClientLevel and ignores the block and fluid modes, where
        // the game clips through any level using them.
        return entity.level() == level() && getEyePosition().distanceToSqr(to) <= 128 * 128
                && !((ClientLevel) level()).blocked(getEyePosition(), to);
    }
}
