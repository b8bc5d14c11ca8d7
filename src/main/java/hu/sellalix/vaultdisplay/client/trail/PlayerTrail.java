package hu.sellalix.vaultdisplay.client.trail;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Two overlapping records of where you have been.
 *
 * <p><b>The trail</b> runs whenever it is enabled: the most recent block positions you stood on,
 * up to the configured length.
 *
 * <p><b>Tracking</b> is a mode that can be toggled on and off: it records the blocks you have stood
 * on since it started, which of them lead to one another, and the standable blocks beside them. The
 * way back — the shortest route over those blocks to where you started — only exists while it is
 * on. Everything is kept on the client only and nothing is saved.
 */
public final class PlayerTrail {
    /** Most positions recorded as stood on while tracking. */
    private static final int MAX_TRACKED = 8192;

    /**
     * Furthest, per axis, two consecutive positions may lie apart and still be linked as one step.
     */
    private static final int MAX_STEP = 3;

    /** A rope of where you have been, capped at the configured length. */
    private static final ArrayDeque<BlockPos> RECENT = new ArrayDeque<>();

    /** Most positions in the widened route graph. */
    private static final int MAX_ROUTE_NODES = 32768;

    /** Positions stood on while tracking, each with the positions it was stepped to or from. */
    private static final Map<BlockPos, List<BlockPos>> STEPS = new HashMap<>();

    /** The same blocks, widened by the standable squares around them, with horizontal links. */
    private static final Map<BlockPos, List<BlockPos>> ROUTES = new HashMap<>();

    /**
     * Tracking is on exactly while origin is set; every path that changes one changes the other
     * too.
     */
    private static boolean tracking;
    private static BlockPos origin;

    /** Where you stood at the last recorded position. */
    private static BlockPos last;

    /** The way back, cached until you move. */
    private static List<BlockPos> wayBack = List.of();
    /**
     * The position the cached way back was computed from. Null forces a recompute.
     */
    private static BlockPos wayBackFrom;

    /** The dimension everything was recorded in; changing dimension clears it all. */
    private static ResourceKey<Level> dimension;

    private PlayerTrail() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !VaultDisplayConfig.get().trailEnabled) {
            return;
        }

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }

        ResourceKey<Level> level = player.f_19853_.m_46472_();
        // Any dimension change drops the trail and ends tracking. This includes the first tick,
        // since dimension starts as null.
        if (!level.equals(dimension)) {
            clear();
            dimension = level;
        }

        BlockPos at = player.m_142538_().m_7949_();
        // Only changes of block are recorded. Standing still, or moving within one block, does
        // nothing.
        if (at.equals(last)) {
            return;
        }
        record(at);
        // Set after recording, so record still sees the previous position in last.
        last = at;
    }

    private static void record(BlockPos at) {
        // The trail is kept whether or not tracking is on.
        RECENT.addLast(at);
        int length = VaultDisplayConfig.get().clampedTrailLength();
        while (RECENT.size() > length) {
            RECENT.removeFirst();
        }

        if (!tracking) {
            return;
        }
        // Once the cap is reached, new positions are dropped, but positions already known still
        // gain links.
        if (STEPS.size() >= MAX_TRACKED && !STEPS.containsKey(at)) {
            return;
        }

        STEPS.computeIfAbsent(at, key -> new ArrayList<>(4));

        BlockPos previous = last;
        // A move of more than MAX_STEP on any axis, such as a teleport or a long fall, is not
        // linked, so the way back never crosses it. The trail still joins the two positions.
        if (previous != null && isStep(previous, at)) {
            link(previous, at);
            link(at, previous);
        }

        widen(at);
        // Any recorded move while tracking invalidates the cached way back.
        wayBackFrom = null;
    }

    /**
     * Adds the standable squares around this position to the route graph, and links every known
     * square here and around it to its known horizontal neighbours.
     */
    private static void widen(BlockPos at) {
        // The cap is checked only on entry, so a single call can push the graph up to nine
        // positions past it.
        if (ROUTES.size() >= MAX_ROUTE_NODES) {
            return;
        }

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }

        ROUTES.computeIfAbsent(at, key -> new ArrayList<>(4));

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                BlockPos beside = at.m_142082_(dx, 0, dz);
                // Squares are probed only at the player's own height. A square already known in
                // either graph is left as it is.
                if (!isKnown(beside) && standable(level, beside)) {
                    ROUTES.put(beside, new ArrayList<>(4));
                }
            }
        }

        joinSquareNeighbours(at);
        // The ring around this position is joined too, so a newly added square links to squares
        // found earlier from other positions.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx != 0 || dz != 0) {
                    joinSquareNeighbours(at.m_142082_(dx, 0, dz));
                }
            }
        }
    }

    /** Links a known position to each known horizontal neighbour, in both directions. */
    private static void joinSquareNeighbours(BlockPos pos) {
        if (!isKnown(pos)) {
            return;
        }
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos beside = pos.m_142300_(side);
            if (isKnown(beside)) {
                route(pos, beside);
                route(beside, pos);
            }
        }
    }

    private static boolean isKnown(BlockPos pos) {
        return STEPS.containsKey(pos) || ROUTES.containsKey(pos);
    }

    private static void route(BlockPos from, BlockPos to) {
        List<BlockPos> neighbours = ROUTES.computeIfAbsent(from, key -> new ArrayList<>(4));
        if (!neighbours.contains(to)) {
            neighbours.add(to);
        }
    }

    /** Empty space a two-tall player could fit in, standing on something solid. */
    private static boolean standable(BlockGetter level, BlockPos pos) {
        return isOpen(level, pos)
                && isOpen(level, pos.m_7494_())
                && !isOpen(level, pos.m_7495_());
    }

    /** Whether the block there has no collision shape. */
    private static boolean isOpen(BlockGetter level, BlockPos pos) {
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    /**
     * This is a per-axis bound, not a distance: (0,0,0) to (3,3,3) is a step, but (0,0,0) to
     * (4,0,0) is not.
     */
    private static boolean isStep(BlockPos from, BlockPos to) {
        return Math.abs(from.m_123341_() - to.m_123341_()) <= MAX_STEP
                && Math.abs(from.m_123342_() - to.m_123342_()) <= MAX_STEP
                && Math.abs(from.m_123343_() - to.m_123343_()) <= MAX_STEP;
    }

    private static void link(BlockPos from, BlockPos to) {
        List<BlockPos> neighbours = STEPS.computeIfAbsent(from, key -> new ArrayList<>(4));
        if (!neighbours.contains(to)) {
            neighbours.add(to);
        }
    }

    /** Flips the trail itself; turning it off clears everything recorded. */
    public static void toggle() {
        VaultDisplayConfig config = VaultDisplayConfig.get();
        config.trailEnabled = !config.trailEnabled;
        if (!config.trailEnabled) {
            clear();
        }
        VaultDisplayConfig.save();
        say(config.trailEnabled ? "Trail on" : "Trail off");
    }

    /**
     * Starts tracking from here, turning the trail on if it was off, or stops tracking if it was
     * already on.
     */
    public static void toggleTracking() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no player this only ever switches tracking off.
        if (tracking || player == null) {
            tracking = false;
            origin = null;
            STEPS.clear();
            ROUTES.clear();
            wayBack = List.of();
            wayBackFrom = null;
            say("Tracking off");
            return;
        }

        VaultDisplayConfig config = VaultDisplayConfig.get();
        if (!config.trailEnabled) {
            config.trailEnabled = true;
            VaultDisplayConfig.save();
        }

        // clear() turns tracking off, so it must come before the assignments below. Setting
        // dimension keeps the next tick from clearing everything again.
        clear();
        dimension = player.f_19853_.m_46472_();
        tracking = true;
        origin = player.m_142538_().m_7949_();
        // Starting last at origin lets the first move link back to it.
        last = origin;

        RECENT.addLast(origin);
        STEPS.put(origin, new ArrayList<>(4));
        widen(origin);
        say("Tracking from here");
    }

    private static void say(String message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_5661_(new TextComponent(message), true);
        }
    }

    private static void clear() {
        RECENT.clear();
        STEPS.clear();
        ROUTES.clear();
        tracking = false;
        origin = null;
        last = null;
        wayBack = List.of();
        wayBackFrom = null;
    }

    public static boolean isTracking() {
        return tracking;
    }

    public static BlockPos getOrigin() {
        return origin;
    }

    /** The trail, oldest first. */
    public static Iterable<BlockPos> recent() {
        return RECENT;
    }

    /** Every recorded position together with the positions it is linked to by a step. */
    public static Set<Map.Entry<BlockPos, List<BlockPos>>> steps() {
        // This is a read-only view of the live map, not a copy; the lists inside it are the ones
        // still being updated.
        return Collections.unmodifiableMap(STEPS).entrySet();
    }

    /**
     * The shortest route from here to where tracking began, or empty when there is nothing to
     * show — tracking is off, or no recorded route joins the two ends.
     */
    public static List<BlockPos> wayBack() {
        if (!tracking || origin == null || last == null) {
            return List.of();
        }
        if (last.equals(wayBackFrom)) {
            return wayBack;
        }

        wayBackFrom = last;
        wayBack = shortestPath(last, origin);
        return wayBack;
    }

    /**
     * Breadth-first over both graphs, so the path has the fewest hops, not the shortest distance;
     * one step link may span up to three blocks per axis. It runs from from to to, with both ends
     * included, or is empty when they are not joined.
     */
    private static List<BlockPos> shortestPath(BlockPos from, BlockPos to) {
        if (from.equals(to)) {
            return List.of(from);
        }
        if (!isKnown(from) || !isKnown(to)) {
            return List.of();
        }

        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();

        seen.add(from);
        queue.add(from);

        while (!queue.isEmpty()) {
            BlockPos at = queue.removeFirst();
            for (List<BlockPos> neighbours : List.of(
                    STEPS.getOrDefault(at, List.of()),
                    ROUTES.getOrDefault(at, List.of()))) {
                for (BlockPos next : neighbours) {
                    // Positions are marked when queued, so each one enters the queue at most once.
                    if (!seen.add(next)) {
                        continue;
                    }
                    cameFrom.put(next, at);
                    if (next.equals(to)) {
                        return walkBack(cameFrom, from, to);
                    }
                    queue.addLast(next);
                }
            }
        }
        return List.of();
    }

    private static List<BlockPos> walkBack(Map<BlockPos, BlockPos> cameFrom, BlockPos from, BlockPos to) {
        List<BlockPos> path = new ArrayList<>();
        // from has no cameFrom entry, so the walk stops there and from is added after the loop.
        // Example: for A to B to C this yields [C, B], then [C, B, A], reversed to [A, B, C].
        for (BlockPos at = to; at != null && !at.equals(from); at = cameFrom.get(at)) {
            path.add(at);
        }
        path.add(from);
        Collections.reverse(path);
        return path;
    }
}
