package hu.sellalix.vaultdisplay.client.elixir;

import hu.sellalix.vaultdisplay.config.ElixirHudSettings;

import iskallia.vault.block.CoinPileBlock;
import iskallia.vault.block.VaultBarrelBlock;
import iskallia.vault.block.VaultChestBlock;
import iskallia.vault.block.VaultOreBlock;
import iskallia.vault.config.ElixirConfig;
import iskallia.vault.config.EntityGroupDefinitionsConfig;
import iskallia.vault.init.ModConfigs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Turns an elixir progress position into an {@link ElixirSourceKey}, using the
 * {@code ElixirConfig}/{@code EntityGroupDefinitionsConfig} definitions. A block-centre position is
 * first resolved by its block; otherwise a nearby living entity decides. Barrels credit nothing.
 */
public final class ElixirSourceResolver {

    private ElixirSourceResolver() {
    }

    /** Radius of the box searched for entities around the position. */
    private static final double MOB_SEARCH_RADIUS = 2.5;
    /** Maximum distance of a live (not dying) entity to still count as the source. */
    private static final double LIVE_MOB_SEARCH_RADIUS = 1.5;

    /** Null when the position credits no source. */
    public static ElixirSourceKey resolve(ClientLevel level, Vec3 pos, BlockState tracedBlockState,
                                          List<ResourceLocation> configuredGroupIds) {
        // A block-centre position is resolved by its block first, so a chest or ore there beats
        // any entity standing on it. Other positions try entities first and fall back to the block
        // only when no entity qualifies.
        boolean centered = isBlockCentre(pos);

        if (centered) {
            ElixirSourceKey block = fromBlock(level, pos, tracedBlockState);
            if (block != null) {
                return block;
            }
        }

        LivingEntity mob = findSourceEntity(level, pos);
        if (mob != null) return mobKey(mob, configuredGroupIds);

        // A block-centre position was already checked against its block above.
        return centered ? null : fromBlock(level, pos, tracedBlockState);
    }

    /** True only when all three coordinates sit at a block's centre (fractional part 0.5). */
    private static boolean isBlockCentre(Vec3 pos) {
        return isHalf(pos.f_82479_) && isHalf(pos.f_82480_) && isHalf(pos.f_82481_);
    }

    private static boolean isHalf(double v) {
        // The tolerance absorbs floating-point error. 10.5 gives 10.5 - 10 - 0.5 = 0. Negative
        // values also work: -3.5 gives -3.5 - (-4) - 0.5 = 0.
        return Math.abs(v - Math.floor(v) - 0.5) < 1.0E-6;
    }

    // ----- block identity -----

    /**
     * The block's source. The loaded world state at the position wins; the traced state is the
     * fallback when the position isn't loaded or its current state credits nothing.
     */
    private static ElixirSourceKey fromBlock(ClientLevel level, Vec3 pos, BlockState tracedBlockState) {
        BlockPos blockPos = new BlockPos(pos);
        if (level.m_46749_(blockPos)) {
            ElixirSourceKey fromWorld = fromState(level.m_8055_(blockPos));
            if (fromWorld != null) return fromWorld;
        }
        return fromState(tracedBlockState);
    }

    /** True when the block state would credit a source. */
    public static boolean isMinableSource(BlockState state) {
        return fromState(state) != null;
    }

    private static ElixirSourceKey fromState(BlockState state) {
        if (state == null) return null;
        Block block = state.m_60734_();
        // Checked first, so a barrel never credits a source, whatever later check it might also
        // match.
        if (block instanceof VaultBarrelBlock) {
            return null;
        }
        if (block instanceof VaultChestBlock chest) {
            // Keyed by the chest type's enum name.
            return ElixirSourceKey.chest(chest.getType().name());
        }
        if (block instanceof CoinPileBlock) {
            return ElixirSourceKey.coinPile();
        }
        if (block instanceof VaultOreBlock) {
            return ElixirSourceKey.ore();
        }
        return null;
    }

    // ----- mob identity -----

    /**
     * Picks the living entity near the position, skipping the local player: the closest dying one
     * wins; otherwise the closest live one, if it is within {@link #LIVE_MOB_SEARCH_RADIUS}.
     */
    private static LivingEntity findSourceEntity(ClientLevel level, Vec3 pos) {
        // The box is a 5-block cube, so an entity at a corner can be about 4.3 blocks away. A
        // dying entity anywhere in it still wins.
        AABB box = new AABB(pos, pos).m_82400_(MOB_SEARCH_RADIUS);
        List<LivingEntity> mobs = level.m_45976_(LivingEntity.class, box);
        LivingEntity nearbyDying = null;
        double nearbyDyingDistance = Double.MAX_VALUE;
        LivingEntity nearbyAlive = null;
        double nearbyAliveDistance = Double.MAX_VALUE;
        for (LivingEntity mob : mobs) {
            // The local player is never treated as the source.
            if (mob == Minecraft.m_91087_().f_91074_) continue;
            // Squared distance, compared against 1.5 * 1.5 = 2.25 below.
            double distance = mob.m_20182_().m_82557_(pos);
            if (mob.m_21224_()) {
                // A strict comparison keeps the first-listed entity when two are equally close.
                if (distance < nearbyDyingDistance) { nearbyDyingDistance = distance; nearbyDying = mob; }
            } else if (distance < nearbyAliveDistance) {
                nearbyAliveDistance = distance; nearbyAlive = mob;
            }
        }
        // Any dying entity beats every live one, however close the live one is.
        if (nearbyDying != null) return nearbyDying;
        // Distances are squared.
        return nearbyAliveDistance <= LIVE_MOB_SEARCH_RADIUS * LIVE_MOB_SEARCH_RADIUS ? nearbyAlive : null;
    }

    private static ElixirSourceKey mobKey(LivingEntity mob, List<ResourceLocation> configuredGroupIds) {
        EntityGroupDefinitionsConfig.EntityGroupDefinition visualGroup = entityGroup(mob);
        ElixirConfig config = ModConfigs.ELIXIR;
        if (config != null) {
            // The first configured group, in list order, that contains the entity wins. The key
            // uses the configured id, but the visual group's display name is preferred when the
            // entity has one.
            for (ResourceLocation groupId : configuredGroupIds) {
                if (config.isEntityInGroup(mob, groupId)) {
                    return ElixirSourceKey.mobGroup(groupId.toString(), visualGroup == null
                            ? displayNameForGroup(groupId.toString()) : visualGroup.getDisplayName());
                }
            }
        }
        // Reached when the elixir config is absent or no configured group contains the entity.
        return visualGroup == null ? ElixirSourceKey.mob()
                : ElixirSourceKey.mobGroup(visualGroup.getId(), visualGroup.getDisplayName());
    }

    private static EntityGroupDefinitionsConfig.EntityGroupDefinition entityGroup(LivingEntity mob) {
        EntityGroupDefinitionsConfig config = ModConfigs.ENTITY_GROUP_DEFINITIONS;
        return config == null ? null : config.getGroup(mob).orElse(null);
    }

    // ----- diagnostic -----

    /**
     * Describes every living entity within {@link #MOB_SEARCH_RADIUS} of the position: its type,
     * distance, whether it is dying, and the source key it would resolve to. Pure reads.
     */
    public static String describeNearby(ClientLevel level, Vec3 pos, List<ResourceLocation> configuredGroupIds) {
        // Unlike findSourceEntity, the local player is listed here rather than skipped, and a key
        // is computed for it too.
        List<LivingEntity> mobs = level.m_45976_(LivingEntity.class, new AABB(pos, pos).m_82400_(MOB_SEARCH_RADIUS));
        if (mobs.isEmpty()) return "no living entity within " + MOB_SEARCH_RADIUS + " blocks";
        StringBuilder sb = new StringBuilder();
        for (LivingEntity mob : mobs) {
            if (sb.length() > 0) sb.append("; ");
            // Locale.ROOT keeps the decimal separator a dot in every locale.
            sb.append(EntityType.m_20613_(mob.m_6095_()))
                    .append(mob == Minecraft.m_91087_().f_91074_ ? " (the player)" : "")
                    .append(String.format(Locale.ROOT, " %.2f blocks away, ", mob.m_20182_().m_82554_(pos)))
                    .append(mob.m_21224_() ? "dying" : "alive")
                    .append(" -> ").append(mobKey(mob, configuredGroupIds));
        }
        return sb.toString();
    }

    // ----- display names -----

    /** The entity groups selected in the HUD settings, or a single generic mob row. */
    public static List<ElixirSourceKey> defaultMobRows() {
        List<ElixirSourceKey> keys = new ArrayList<>();
        EntityGroupDefinitionsConfig groups = ModConfigs.ENTITY_GROUP_DEFINITIONS;
        List<String> configured = ElixirHudSettings.get().mobGroupNames;
        // Without group definitions, only the generic mob row is returned.
        if (groups != null && groups.getGroups() != null) {
            for (EntityGroupDefinitionsConfig.EntityGroupDefinition group : groups.getGroups()) {
                if (matches(group, configured)) {
                    keys.add(ElixirSourceKey.mobGroup(group.getId(), group.getDisplayName()));
                }
            }
            // Nothing matched: fall back to the one generic mob row rather than render nothing.
            if (keys.isEmpty()) keys.add(ElixirSourceKey.mob());
        } else {
            keys.add(ElixirSourceKey.mob());
        }
        return keys;
    }


    /**
     * A display name for a group id: the matching entity group's display name, else a prettified id.
     */
    public static String displayNameForGroup(String groupId) {
        String simple = ElixirSourceKey.normalizeGroup(groupId);
        String resolved = healthbarName(simple);
        if (resolved != null) return resolved;
        // Retry without a "_mobs" suffix.
        if (simple.endsWith("_mobs")) {
            resolved = healthbarName(simple.substring(0, simple.length() - "_mobs".length()));
            if (resolved != null) return resolved;
        }
        return prettify(simple);
    }

    private static String healthbarName(String simpleId) {
        EntityGroupDefinitionsConfig groups = ModConfigs.ENTITY_GROUP_DEFINITIONS;
        if (groups == null || groups.getGroups() == null) return null;
        for (EntityGroupDefinitionsConfig.EntityGroupDefinition group : groups.getGroups()) {
            if (ElixirSourceKey.normalizeGroup(group.getId()).equals(simpleId)) {
                return group.getDisplayName();
            }
        }
        return null;
    }

    private static String prettify(String simpleId) {
        // Separator runs split once: "ancient__golem" gives "Ancient Golem". Only the first letter
        // of each word changes, and the rest is kept as is. An id made only of separators is
        // returned unchanged.
        String[] parts = simpleId.split("[_\\s]+");
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.length() == 0 ? simpleId : out.toString();
    }

    private static boolean matches(EntityGroupDefinitionsConfig.EntityGroupDefinition group, List<String> names) {
        // A missing or empty name list selects every group.
        if (names == null || names.isEmpty()) return true;
        String id = ElixirSourceKey.normalizeGroup(group.getId());
        String display = ElixirSourceKey.normalizeGroup(group.getDisplayName());
        for (String name : names) {
            // Blank entries are skipped, so a list holding only blanks matches no group, and
            // defaultMobRows falls back to the generic row.
            if (name == null || name.isBlank()) continue;
            String clean = name.toLowerCase(Locale.ROOT).trim();
            // The trailing "s" lets a singular entry such as "golem" match a display name that
            // normalizes to "golems".
            if (id.equals(clean) || display.equals(clean) || display.equals(clean + "s")) return true;
        }
        return false;
    }
}
