// Stand-in for the game's players: scoping with a spyglass while the use key is held.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isScoping() {
        // This stub reads the client's use key and the main hand only, where the game checks that
        // the player is using a spyglass in either hand.
        return Minecraft.getInstance().options.keyUse.isDown() && getMainHandItem().is(Items.SPYGLASS);
    }
}
