// Stand-in for the game's entities: position, size, id, UUID, name, vehicle, components and synced data.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private int id;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;
    private Component customName;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    /**
     * Always 85% of the height here; the game takes each type's own eye height, which differs for
     * some, such as players.
     */
    public double getEyeY() { return y + getBbHeight() * 0.85; }
    public boolean isAlive() { return !removed; }
    public void discard() { removed = true; }
    public boolean isSpectator() { return false; }
    public SynchedEntityData getEntityData() { return entityData; }
    public Entity getVehicle() { return vehicle; }
    public boolean hasCustomName() { return customName != null; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(position().distanceToSqr(other.position()));
    }

    /** Yaw 0 faces +z, yaw 90 faces -x; pitch 90 looks straight down. */
    public Vec3 getViewVector(float partialTick) {
        // The tick fraction is ignored; the game blends between the previous and current rotation
        // with it.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? getEyePosition() : position();
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        yRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    /**
     * Ignores both flags and always succeeds, and the mount gets no passenger, unlike the game,
     * which checks whether riding is allowed.
     */
    public boolean startRiding(Entity mount, boolean force, boolean sendEvent) {
        vehicle = mount;
        return true;
    }

    /** Where a passenger sits: on top of this entity. */
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return position().add(new Vec3(0, getBbHeight(), 0));
    }

    /** The point of this entity that meets its vehicle's seat. */
    public Vec3 getVehicleAttachmentPoint(Entity vehicle) {
        return Vec3.ZERO;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> component) {
        return (T) components.get(component);
    }

    public <T> void setComponent(DataComponentType<T> component, T value) {
        components.put(component, value);
    }

    /** The outline colour when glowing: white for an entity on no team. */
    public int getTeamColor() {
        return 0xFFFFFF;
    }
}
