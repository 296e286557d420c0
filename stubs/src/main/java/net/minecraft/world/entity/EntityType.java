// Stand-in for the game's entity types: a factory, a category and a size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    /** Makes an entity of a type; null for types that cannot be made this way, such as the player. */
    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final Factory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    public EntityType(Factory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public T create(Level level, EntitySpawnReason reason) {
        // This stub makes no feature-flag check, unlike the game, which also returns null for a
        // type not enabled in the level.
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public Component getDescription() {
        return Component.translatable("entity.minecraft." + BuiltInRegistries.ENTITY_TYPE.getKey(this).path());
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }
}
