// Stand-in for Minecraft's Entity: something in a level, with position, id and UUID.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    /** level */
    public Level f_19853_;
    public Vec3 position = new Vec3(0, 0, 0);
    public UUID uuid = UUID.randomUUID();
    /**
     * Zero unless set, unlike Minecraft, which numbers each new entity from a counter.
     */
    public int id;
    public EntityType<?> type = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "entity"));

    /** getX */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** getY */
    public double m_20186_() {
        return position.f_82480_;
    }

    /** getZ */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** blockPosition */
    public BlockPos m_142538_() {
        return new BlockPos(position);
    }

    /** getUUID */
    public UUID m_142081_() {
        return uuid;
    }

    /** getId */
    public int m_142049_() {
        return id;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }
}
