// Stand-in for Minecraft's EntityType: a kind of entity, known by its id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

public class EntityType<T> {
    public final ResourceLocation id;

    public EntityType(ResourceLocation id) {
        this.id = id;
    }

    /** getKey */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return type.id;
    }
}
