// Stand-in for the game's client world: its entities, its registries and the opaque blocks that stop sight.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.chicken.ChickenVariant;
import net.minecraft.world.entity.animal.cow.CowVariant;
import net.minecraft.world.entity.animal.feline.CatVariant;
import net.minecraft.world.entity.animal.frog.FrogVariant;
import net.minecraft.world.entity.animal.pig.PigVariant;
import net.minecraft.world.entity.animal.wolf.WolfVariant;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    private final Set<List<Integer>> opaque = new HashSet<>();
    private final RegistryAccess registryAccess = new RegistryAccess()
            .with(Registries.WOLF_VARIANT, WolfVariant::new,
                    "pale", "spotted", "snowy", "black", "ashen", "rusty", "woods", "chestnut", "striped")
            .with(Registries.CAT_VARIANT, CatVariant::new, "tabby", "black", "red", "siamese",
                    "british_shorthair", "calico", "persian", "ragdoll", "white", "jellie", "all_black")
            .with(Registries.FROG_VARIANT, FrogVariant::new, "temperate", "warm", "cold")
            .with(Registries.PIG_VARIANT, PigVariant::new, "temperate", "warm", "cold")
            .with(Registries.COW_VARIANT, CowVariant::new, "temperate", "warm", "cold")
            .with(Registries.CHICKEN_VARIANT, ChickenVariant::new, "temperate", "warm", "cold")
            .with(Registries.VILLAGER_TYPE, VillagerType::new,
                    "desert", "jungle", "plains", "savanna", "snow", "swamp", "taiga");

    @Override
    public boolean isClientSide() {
        return true;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Iterable<Entity> entitiesForRendering() {
        return List.copyOf(entities);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /** Places an opaque block (true) or clears it (false). */
    public void setBlock(int x, int y, int z, boolean isOpaque) {
        // A position here is only opaque or empty, while the game keeps a full block state for
        // each position.
        if (isOpaque) opaque.add(List.of(x, y, z)); else opaque.remove(List.of(x, y, z));
    }

    /** Whether an opaque block stands on the straight line between two points. */
    public boolean blocked(Vec3 from, Vec3 to) {
        Vec3 step = to.subtract(from);
        // The line is sampled at steps of at most 0.05 blocks, while the game's clip walks every
        // block cell the line crosses.
        int steps = (int) Math.ceil(step.length() / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(step.scale(steps == 0 ? 0 : (double) i / steps));
            if (opaque.contains(List.of((int) Math.floor(p.x), (int) Math.floor(p.y), (int) Math.floor(p.z)))) return true;
        }
        return false;
    }
}
