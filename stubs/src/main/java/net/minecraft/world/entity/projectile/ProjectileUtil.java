// Stand-in for the game's entity ray search.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The nearest entity inside {@code box}, passing {@code filter}, whose box the ray crosses within the squared distance. */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult best = null;
        double bestSqr = maxDistanceSqr;
        for (Entity e : ((ClientLevel) shooter.level()).entitiesForRendering()) {
            if (e == shooter || !filter.test(e) || !e.getBoundingBox().intersects(box)) continue;
            // Every box grows by a fixed 0.3 here, where the game uses each entity's pick radius,
            // which is zero for most entities.
            Optional<Vec3> hit = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < bestSqr) {
                bestSqr = from.distanceToSqr(hit.get());
                best = new EntityHitResult(e);
            }
        }
        return best;
    }
}
