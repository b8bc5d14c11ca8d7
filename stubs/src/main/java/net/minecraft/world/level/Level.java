// Stand-in for Minecraft's Level: blocks (air where unset), entities, dimension and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Level implements BlockGetter {
    /** isClientSide */
    public boolean f_46443_;
    public ResourceKey<Level> dimension = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    public long gameTime;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** Positions whose chunk is not loaded. */
    public final Set<BlockPos> unloaded = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    /** isLoaded */
    public boolean m_46749_(BlockPos pos) {
        // Any position not listed counts as loaded; Minecraft checks whether its chunk is.
        return !unloaded.contains(pos);
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getEntitiesOfClass: the entities of that class whose position lies in the box. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            Vec3 p = entity.m_20182_();
            // Matches on the entity's position alone, inclusive at each face, where Minecraft
            // intersects its bounding box with the box.
            if (type.isInstance(entity)
                    && p.f_82479_ >= box.minX && p.f_82479_ <= box.maxX
                    && p.f_82480_ >= box.minY && p.f_82480_ <= box.maxY
                    && p.f_82481_ >= box.minZ && p.f_82481_ <= box.maxZ) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
