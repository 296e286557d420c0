/*
 * Gives other code the creeper's private static synced-data key for its powered flag.
 */
package dev.brilemex.album.mixin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Creeper.class)
public interface CreeperAccessor {

    @Accessor("DATA_IS_POWERED")
    static EntityDataAccessor<Boolean> brilemex_album$powered() {
        // Mixin supplies the real body at load, so this throw runs only if the accessor was not
        // applied.
        throw new AssertionError();
    }

}
