package hu.sellalix.vaultdisplay.client.elixir;

import hu.sellalix.vaultdisplay.client.greed.GreedGoalView;
import hu.sellalix.vaultdisplay.client.greed.GreedPixelPacket;
import hu.sellalix.vaultdisplay.client.greed.GreedSupport;
import hu.sellalix.vaultdisplay.client.hud.ElixirHudMode;
import hu.sellalix.vaultdisplay.config.ElixirHudSettings;
import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;
import hu.sellalix.vaultdisplay.network.ElixirValue;
import hu.sellalix.vaultdisplay.network.ElixirValuesPayload;
import hu.sellalix.vaultdisplay.network.ElixirValuesRequest;
import hu.sellalix.vaultdisplay.network.VaultDisplayNetwork;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Works out how much elixir each source gives in the current vault. Rows are shown immediately -
 * once a value is known it is shown, until then it's just the name of the elixir source.
 *
 * <p>Sources, in order of authority: exact values sent by a server that has this mod, the amount
 * an orb packet states, the orb's sprite size (which only narrows a range), and the movement of
 * the elixir bar matched against the orbs that paid out.</p>
 *
 * <p>Hooks into {@link ElixirOrbPacket} (mixin into the vault's own orb packet) and reads the values
 * sent by the server in {@link ElixirValuesPayload}.</p>
 *
 * <p>the_vault is optional; when it is not loaded (checked via {@link ModList}) this class does nothing.</p>
 */
public final class ElixirSourceTracker {

    /**
     * This is read once when the class loads, so loading the_vault later is not picked up.
     */
    private static final boolean VAULT_PRESENT = ModList.get().isLoaded("the_vault");

    /** An orb packet and a bar change this far apart still belong together. */
    private static final int MATCH_WINDOW_TICKS = 10;

    /** How long a minable is remembered after being left-clicked. */
    private static final int MINED_MEMORY_TICKS = 40;

    /** Hard cap on how many minables are remembered at once, oldest evicted first. */
    private static final int MINED_MEMORY_SIZE = 32;

    /** Hard cap on pending payouts, so they drop even if they never match a bar change */
    private static final int MAX_PENDING = 16;

    /** How often each value was observed per source. */
    private static final Map<ElixirSourceKey, Map<Integer, Integer>> OBSERVATIONS = new LinkedHashMap<>();
    private static final List<PendingSource> PENDING = new ArrayList<>();
    /**
     * Minable sources the player left-clicked recently ({@link ElixirSourceResolver#isMinableSource(BlockState)}).
     * The block may be gone from the world by the time its orb packet arrives.
     */
    private static final Map<BlockPos, MinedBlock> MINED = new LinkedHashMap<>();


    /** Cached rows, re-read only when something moved the data. */
    private static List<HudRow> hudRows = Collections.emptyList();
    /**
     * Starts dirty, so the first tick that reaches a rebuild fills the rows.
     */
    private static boolean rowsDirty = true;

    private static final Logger LOGGER = LogManager.getLogger("VaultDisplay");

    /** Orb packets received. Zero means the mixin never applied. */
    private static int packetsSeen = 0;
    /** Orb packets that could be traced back to a source. */
    private static int packetsMatchedToSource = 0;

    /**
     * Exact values, sent by the server or synced by a greed rush altar. Take precedence over measured values.
     */
    private static final Map<ElixirSourceKey, Integer> EXACT_VALUES = new LinkedHashMap<>();
    private static final List<ResourceLocation> ELIXIR_GROUPS = new ArrayList<>();

    /** Sources seen in this vault - displayed until their value is revealed */
    private static final Set<ElixirSourceKey> DISCOVERED = new LinkedHashSet<>();
    /**
     * True only after the server sent at least one usable value. It stays true until clear().
     */
    private static boolean serverAnswered = false;
    private static int requestsSent = 0;
    private static int lastRequestTick = -1;

    private static final int MAX_REQUESTS = 3;
    private static final int REQUEST_INTERVAL_TICKS = 100;

    private static int clientTick = 0;
    private static UUID vaultId = null;
    private static UUID goalOwner = null;

    /** The bar being watched is a teammate's goal, because the own goal is full. */
    private static boolean helping = false;
    /**
     * When set, askServer sends nothing, because there is no single goal owner to ask about.
     */
    private static boolean helpAmbiguous = false;

    private static boolean inSourceVault = false;
    /** True while a solo goal is running - decides whether totals have to agree when interpreting the data */
    private static boolean soloRun = true;


    /** In a greed rush the altar syncs exact values, which are rolled again each time a bar fills. */
    private static boolean greedRush = false;
    /**
     * Compared with the altar's count each tick. A change means a bar filled.
     */
    private static int lastCompletedBars = 0;

    /**
     * Tick of the last orb packet that was dropped as out of range. A bar change in the same
     * window is not attributed to the pickups that are near.
     */
    private static int lastIgnoredTick = -1;

    /** Last seen bar - its movement is what a payout is matched against */
    private static int lastCurrent = 0;
    private static int lastTarget = 0;

    /** Tick of the last orb packet that was within range. */
    private static int lastPacketTick = -1;

    /**
     * Static state only, and no instances are made.
     */
    private ElixirSourceTracker() {
    }

    /** The tracker's not supposed to run: the feature is off or the HUD's showing no rows */
    private static boolean isOff() {
        return !VaultDisplayConfig.get().elixirFeatures || ElixirHudMode.current() == ElixirHudMode.DISABLED;
    }

    /** A payout waiting for a bar change to confirm it. */
    private record PendingSource(ElixirSourceKey key, int tick, Integer packetAmount) {
    }

    /** Observed [min, max] per source, from the vault's own size brackets. */
    private static final Map<ElixirSourceKey, int[]> BRACKETS = new LinkedHashMap<>();

    private record MinedBlock(BlockState state, int tick) {
    }

    /**
     * value and best are null while the source is unknown. best is the number used for ranking,
     * such as the top of a range.
     */
    public record HudRow(String label, String value, Integer best, boolean exact) {
    }

    /**
     * Called from the mixin for each orb packet. Resolves the source the orb came from and either
     * records the amount it states or queues it to be matched against the bar.
     */
    public static void onOrbPacket(ElixirOrbPacket packet) {
        packetsSeen++;
        // packetsSeen is counted before any check, so it also counts ignored packets. That is why
        // zero in describe() means the hook never fired.
        if (!VAULT_PRESENT || !inSourceVault || greedRush) {
            debug("orb packet ignored: inSourceVault={}, greedRush={}", inSourceVault, greedRush);
            return;
        }
        if (isOff()) return;
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        LocalPlayer player = minecraft.f_91074_;
        if (level == null || player == null) return;

        Vec3 position = new Vec3(packet.vaultdisplay$x(), packet.vaultdisplay$y(), packet.vaultdisplay$z());
        int sprite = packet.vaultdisplay$size();
        // The amount stated by the packet wins; the sprite only fills in when the size table is trusted.
        Integer amount = ElixirOrbAmount.of(packet);
        Integer exactSprite = ElixirSizeTable.exactAmount(sprite);
        // The sprite fills in only when the packet stated nothing. A stated amount is never
        // replaced.
        if (amount == null && exactSprite != null && ElixirSizeTable.isTrusted()) amount = exactSprite;

        double distance = player.m_20182_().m_82557_(position);
        // In a solo run every payout is the player's own, so distance is not checked. The value is
        // compared with the squared range, and the log takes its square root.
        if (!soloRun && distance > sq(ElixirHudSettings.get().sourceRange)) {
            // Marks the window as tainted. resolve() drops any bar change within
            // MATCH_WINDOW_TICKS of this tick.
            lastIgnoredTick = clientTick;
            debug("orb packet at {} ignored: {} blocks away, range is {}", position,
                    String.format("%.1f", Math.sqrt(distance)), ElixirHudSettings.get().sourceRange);
            return;
        }

        BlockState mined = recallMined(new BlockPos(position));
        ElixirSourceKey key = ElixirSourceResolver.resolve(level, position, mined, ELIXIR_GROUPS);
        lastPacketTick = clientTick;
        // Counts only packets that reached this point with a source. Out-of-range and greed-rush
        // packets are excluded.
        packetsMatchedToSource += key == null ? 0 : 1;

        debug("orb packet at {} (size={}, amount={}, sprite means {}) -> {}", position, sprite, amount,
                exactSprite == null ? "several values" : String.valueOf(exactSprite),
                key == null ? unrecognised(level, position) : key);

        if (key != null) {
            // The rows need rebuilding only the first time a source is seen.
            if (DISCOVERED.add(key)) rowsDirty = true;
            // The bracket is narrowed even after the server has answered. onServerValues clears
            // brackets only once, when the values arrive.
            narrow(key, sprite);
        }

        // Discovery still happens above this line, because the server's values are only revealed
        // for sources that have been seen.
        if (serverAnswered) return; // exact values from the server take precedence, nothing is measured.
        if (key != null && amount != null && soloRun) {
            // Only in a solo run is a stated amount credited straight away; otherwise it waits for the bar.
            debug("{} is worth {} (stated by the packet)", key, amount);
            learn(key, amount);
            return;
        }
        // A payout with no traced source is queued too. resolve() counts it as untraced, which
        // stops an unknown source from being solved from the same step.
        addPending(new PendingSource(key, clientTick, amount));
    }

    /**
     * A payout at a greed rush's altar. Only payouts to the local player are counted.
     */
    public static void onGreedPixels(GreedPixelPacket packet) {
        packetsSeen++;
        if (!VAULT_PRESENT || !greedRush || isOff()) return;
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        LocalPlayer player = minecraft.f_91074_;
        if (level == null || player == null) return;

        if (packet.vaultdisplay$targetEntityId() != player.m_142049_()) {
            debug("greed payout ignored: it is being paid to someone else");
            return;
        }
        Vec3 position = new Vec3(packet.vaultdisplay$x(), packet.vaultdisplay$y(), packet.vaultdisplay$z());
        ElixirSourceKey key = ElixirSourceResolver.resolve(level, position,
                recallMined(new BlockPos(position)), ELIXIR_GROUPS);
        int value = packet.vaultdisplay$value();
        packetsMatchedToSource += key == null ? 0 : 1;

        debug("greed payout at {} worth {} -> {}", position, value,
                key == null ? unrecognised(level, position) : key);

        if (key == null) return;
        if (DISCOVERED.add(key)) rowsDirty = true;
        // An altar value already held for the key is never overwritten by a payout.
        if (!EXACT_VALUES.containsKey(key)) learn(key, value);
    }

    /**
     * Narrows a source's [lowest, highest] bracket by what the orb's sprite (0-15) allows,
     * according to the vault's own {@link ElixirSizeTable}.
     */
    private static void narrow(ElixirSourceKey key, int sprite) {
        int[] fromSprite = ElixirSizeTable.range(sprite);
        if (fromSprite == null) return;
        int[] current = BRACKETS.get(key);
        if (current == null) {
            // The table's array is stored as is. Later narrowing always builds a new array and
            // never writes into the stored one.
            BRACKETS.put(key, fromSprite);
            rowsDirty = true;
            return;
        }
        int lowest = Math.max(current[0], fromSprite[0]);
        int highest = Math.min(current[1], fromSprite[1]);
        // Example: a bracket of [5, 10] and a sprite range of [12, 20] give lowest 12 and highest
        // 10.
        if (lowest > highest) {
            // Disjoint ranges - the bracket can't be trusted, so it is dropped.
            BRACKETS.remove(key);
            rowsDirty = true;
            return;
        }
        if (lowest != current[0] || highest != current[1]) {
            BRACKETS.put(key, new int[]{lowest, highest});
            rowsDirty = true;
        }
    }

    /**
     * Describes the block at an orb's position and what is nearby, for when no source was found.
     */
    private static String unrecognised(ClientLevel level, Vec3 position) {
        return "UNRECOGNISED, block there is " + level.m_8055_(new BlockPos(position)).m_60734_()
                + ", nearby: " + ElixirSourceResolver.describeNearby(level, position, ELIXIR_GROUPS);
    }

    private static void addPending(PendingSource pending) {
        // The oldest payout is evicted first, so the list never holds more than MAX_PENDING.
        if (PENDING.size() >= MAX_PENDING) PENDING.remove(0);
        PENDING.add(pending);
    }

    /**
     * Remembers minable sources the player left-clicks, so an orb from a block that is already
     * gone can still be traced.
     */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Clicks are remembered only inside an elixir vault, where orb packets get traced.
        if (!VAULT_PRESENT || !inSourceVault || isOff()) return;
        Player player = event.getPlayer();
        if (player == null || !player.f_19853_.f_46443_) return;
        BlockPos pos = event.getPos();
        if (pos == null) return;
        BlockState state = player.f_19853_.m_8055_(pos);
        if (!ElixirSourceResolver.isMinableSource(state)) return;

        // Capped, not expiry-only - breaking a whole vein should not be able to pin memory.
        if (MINED.size() >= MINED_MEMORY_SIZE) {
            // LinkedHashMap orders by insertion, so the first entry is the oldest.
            Iterator<Map.Entry<BlockPos, MinedBlock>> oldest = MINED.entrySet().iterator();
            if (oldest.hasNext()) {
                oldest.next();
                oldest.remove();
            }
        }
        MINED.put(pos.m_7949_(), new MinedBlock(state, clientTick));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so clientTick advances once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        // The tick counter advances even when the feature is off or no vault is loaded, so stored
        // ticks always compare against one running clock.
        clientTick++;
        if (!VAULT_PRESENT) return;
        if (isOff()) {
            // clear() runs only when leaving a vault. Without this guard, every tick spent off
            // would wipe the state again.
            if (inSourceVault) clear();
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            if (inSourceVault) clear();
            return;
        }

        // A running greed rush takes over the whole tick, and the elixir goal is not read at all.
        if (GreedSupport.isPresent() && tickGreedRush()) {
            if (rowsDirty) rebuildRows();
            return;
        }

        ElixirGoalView.GoalState goal = ElixirGoalView.read();
        if (goal == null) {
            if (inSourceVault) clear();
            return;
        }

        // On the first tick in a vault vaultId is null, so this always clears and starts fresh.
        // Setting lastCurrent to the bar's present value keeps whatever was already on the bar
        // from counting as one big increase.
        if (!goal.vaultId().equals(vaultId) || !goal.owner().equals(goalOwner)) {
            // A different vault or goal: old observations must not carry over.
            clear();
            vaultId = goal.vaultId();
            goalOwner = goal.owner();
            lastCurrent = goal.current();
        }
        inSourceVault = true;
        soloRun = goal.solo();
        lastTarget = goal.target();
        helping = goal.helping();
        helpAmbiguous = goal.ambiguous();

        askServer();

        // A bar that stayed the same or went down gives no increase and is not matched.
        int increase = goal.current() - lastCurrent;
        lastCurrent = goal.current();

        // With the server's values in hand nothing is measured.
        if (!serverAnswered) {
            if (increase > 0) {
                resolve(increase, goal.current() >= goal.target());
            }
            // Expiry runs after resolve, so a payout exactly MATCH_WINDOW_TICKS old can still be
            // paired with this tick's bar change. Once it is older than that, it is gone.
            expirePending();
            expireMined();
        }

        if (rowsDirty) rebuildRows();
    }

    /**
     * Follows a greed rush: takes the altar's values, and drops what was found when a bar fills
     * or the values are rolled again. Returns whether a greed rush is running.
     */
    private static boolean tickGreedRush() {
        GreedGoalView.GreedState state = GreedGoalView.read();
        if (state == null) {
            if (greedRush) clear();
            return false;
        }
        if (greedRush && state.vaultId().equals(vaultId) && state.owner().equals(goalOwner)) {
            // Either change means the altar rolled new values. Everything worked out for the old
            // values is dropped, but EXACT_VALUES is replaced below.
            if (state.completedBars() != lastCompletedBars || !state.values().equals(EXACT_VALUES)) {
                debug("bar {} filled, the values were rolled again - everything goes back to unknown", lastCompletedBars);
                lastCompletedBars = state.completedBars();
                DISCOVERED.clear();
                OBSERVATIONS.clear();
                BRACKETS.clear();
                rowsDirty = true;
            }
        } else {
            // Entering a rush, or a different rush, wipes everything before greedRush is set.
            // clear() resets the flag, so the order matters.
            clear();
            greedRush = true;
            vaultId = state.vaultId();
            goalOwner = state.owner();
            lastCompletedBars = state.completedBars();
        }
        // This copy has to come after the check above. That check compares the altar's new values
        // with the ones stored on the previous tick, and copying first would hide a re-roll.
        if (!state.values().equals(EXACT_VALUES)) {
            EXACT_VALUES.clear();
            EXACT_VALUES.putAll(state.values());
            rowsDirty = true;
        }
        inSourceVault = true;
        soloRun = state.solo();
        // Pending payouts are not expired here, because onOrbPacket queues nothing while a greed
        // rush runs.
        expireMined();
        return true;
    }

    /**
     * Pairs a bar change with the payouts waiting for it. {@code goalFull} means the bar was
     * clamped to its target: the server delivered more than was shown, so the arithmetic no
     * longer holds - this is discarded rather than believed.
     */
    private static void resolve(int delta, boolean goalFull) {
        List<PendingSource> window = new ArrayList<>();
        for (PendingSource pending : PENDING) {
            if (clientTick - pending.tick() <= MATCH_WINDOW_TICKS) window.add(pending);
        }
        if (window.isEmpty()) {
            // The bar moved with no recognised orb paid out near the player.
            debug("+{} elixir dropped: nothing recognised paid out near the player", delta);
            return;
        }
        // Whole window dropped, known sources included, because an out-of-range payout may be part
        // of this step.
        if (lastIgnoredTick >= 0 && clientTick - lastIgnoredTick <= MATCH_WINDOW_TICKS) {
            // A payout in this window came from out of range - the bar's growth cannot say whose it was.
            debug("+{} elixir dropped: a payout was ignored as out of range in this window", delta);
            PENDING.removeAll(window);
            return;
        }
        // Every payout in the window is used up here, whether or not the step gets solved. A
        // payout is never matched against two bar changes.
        PENDING.removeAll(window);

        Map<ElixirSourceKey, Integer> counts = new LinkedHashMap<>();
        Map<ElixirSourceKey, Integer> stated = new LinkedHashMap<>();
        int unresolved = 0;
        for (PendingSource pending : window) {
            if (pending.key() == null) {
                unresolved++;
                continue;
            }
            counts.merge(pending.key(), 1, Integer::sum);
            // When one source appears several times in the window, only its first stated amount is
            // kept.
            if (pending.packetAmount() != null) stated.putIfAbsent(pending.key(), pending.packetAmount());
        }

        if (counts.isEmpty()) {
            debug("+{} elixir dropped: none of the {} payouts could be traced to a source", delta, window.size());
            return;
        }

        // When every source in the window has a stated amount and nothing is untraced, the stated
        // amounts are taken - in a party only if they add up to the step.
        if (stated.size() == counts.size() && unresolved == 0) {
            int accounted = 0;
            for (Map.Entry<ElixirSourceKey, Integer> entry : counts.entrySet()) {
                accounted += stated.get(entry.getKey()) * entry.getValue();
            }
            if (soloRun || accounted == delta) {
                stated.forEach((key, amount) -> {
                    debug("{} is worth {} (stated by the packet)", key, amount);
                    learn(key, amount);
                });
                return;
            }
        }

        // Known contributions are subtracted first and everything left over is attributed to the one unknown source.
        // If the leftover cannot be explained it is thrown away rather than shown.
        int accounted = 0;
        ElixirSourceKey unknown = null;
        int unknownCount = 0;
        // Example: the bar rose by 20, A is known at 5 and appeared twice, and B is unknown and
        // appeared twice. That leaves 20 - 10 = 10 for B, and 10 / 2 = 5 is recorded for B.
        for (Map.Entry<ElixirSourceKey, Integer> entry : counts.entrySet()) {
            Integer known = knownValue(entry.getKey());
            if (known != null) {
                accounted += known * entry.getValue();
            } else if (unknown == null) {
                unknown = entry.getKey();
                unknownCount = entry.getValue();
            } else {
                debug("+{} elixir dropped: {} and {} are both still unknown", delta, unknown, entry.getKey());
                return;
            }
        }

        if (unknown == null) {
            // Nothing unknown is left. Either the numbers agree, or untraced payouts may explain
            // the difference, so nothing is learned.
            if (accounted == delta || unresolved > 0) {
                // Either it adds up, or untraced payouts may account for the difference.
                return;
            }
            // No unknown source and the numbers do not add up. Recoverable only when one source is
            // behind the whole window and the step was not clamped by a full goal.
            if (counts.size() == 1 && !goalFull) {
                Map.Entry<ElixirSourceKey, Integer> only = counts.entrySet().iterator().next();
                // Example: a step of 18 from three orbs of one source records 6. A step of 17 does
                // not divide by 3, so nothing is recorded.
                if (delta % only.getValue() == 0) {
                    debug("{} looks like {} here, not {} - recording it", only.getKey(),
                            delta / only.getValue(), knownValue(only.getKey()));
                    learn(only.getKey(), delta / only.getValue());
                    return;
                }
            }
            debug("+{} elixir does not match the {} already worked out for this window", delta, accounted);
            return;
        }
        if (unresolved > 0) {
            // One source is unknown and untraced payouts share the step - it cannot be split.
            debug("+{} elixir dropped: {} of {} payouts could not be traced, so {} cannot be solved",
                    delta, unresolved, window.size(), unknown);
            return;
        }
        int remainder = delta - accounted;
        if (goalFull) {
            // The bar was clamped to its target, so the remainder only gives a lower bound.
            if (remainder > 0 && unknownCount > 0) {
                debug("+{} elixir dropped: the goal filled up and clamped it - {} is worth at least {}",
                        delta, unknown, (remainder + unknownCount - 1) / unknownCount);
            } else {
                debug("+{} elixir dropped: the goal just filled up, so the number is clamped", delta);
            }
            return;
        }
        // A remainder of zero or less is never learned, even when it divides.
        if (remainder > 0 && remainder % unknownCount == 0) {
            debug("{} is worth {} ({}x in this window, {} elixir already accounted for)", unknown,
                    remainder / unknownCount, unknownCount, accounted);
            learn(unknown, remainder / unknownCount);
        } else {
            debug("+{} elixir dropped: {} left for {}x {} does not divide", delta, remainder, unknownCount, unknown);
        }
    }

    /**
     * The value observed most often for a source, or null if none was observed.
     */
    private static Integer knownValue(ElixirSourceKey key) {
        // Observations are kept in TreeMaps with ascending keys, and only a strictly higher count
        // replaces the best. On a tie, the smaller value wins.
        Map<Integer, Integer> seen = OBSERVATIONS.get(key);
        if (seen != null && !seen.isEmpty()) {
            Integer best = null;
            int count = 0;
            for (Map.Entry<Integer, Integer> entry : seen.entrySet()) {
                if (entry.getValue() > count) {
                    count = entry.getValue();
                    best = entry.getKey();
                }
            }
            return best;
        }
        return null;
    }

    /** Records an observation, unless it falls outside what the orb sprites allow for the source. */
    private static void learn(ElixirSourceKey key, int value) {
        int[] bracket = BRACKETS.get(key);
        // A value outside the sprite bracket is refused, so the bracket limits what can ever reach
        // OBSERVATIONS.
        if (bracket != null && (value < bracket[0] || value > bracket[1])) {
            // The orb sprite is more reliable, so the measured number loses.
            debug("{} = {} refused: the orb sprite says it has to be {}-{}", key, value, bracket[0], bracket[1]);
            return;
        }
        Map<Integer, Integer> seen = OBSERVATIONS.computeIfAbsent(key, k -> new TreeMap<>());
        seen.merge(value, 1, Integer::sum);
        rowsDirty = true;
    }

    private static void expirePending() {
        if (PENDING.isEmpty()) return;
        int lost = 0;
        Iterator<PendingSource> iterator = PENDING.iterator();
        while (iterator.hasNext()) {
            PendingSource pending = iterator.next();
            if (clientTick - pending.tick() > MATCH_WINDOW_TICKS) {
                iterator.remove();
                // Only payouts with a traced source count as lost in the log. Untraced ones are
                // dropped silently.
                if (pending.key() != null) lost++;
            }
        }
        if (lost > 0) {
            debug("{} payout(s) expired with no movement on the bar (elixir {}/{})", lost, lastCurrent, lastTarget);
        }
    }

    private static void expireMined() {
        if (MINED.isEmpty()) return;
        // Entries older than MINED_MEMORY_TICKS are dropped, on top of the size cap applied when
        // they are added.
        MINED.entrySet().removeIf(entry -> clientTick - entry.getValue().tick() > MINED_MEMORY_TICKS);
    }

    /** The remembered minable next to an orb, if it was left-clicked recently */
    private static BlockState recallMined(BlockPos orb) {
        MinedBlock exact = MINED.get(orb);
        if (exact != null) return exact.state();
        MinedBlock nearest = null;
        double best = Double.MAX_VALUE;
        for (Map.Entry<BlockPos, MinedBlock> entry : MINED.entrySet()) {
            double distance = entry.getKey().m_123331_(orb);
            // A remembered minable is used only within a limit of 9 on this distance. On a tie the
            // earlier entry, which is the older click, wins.
            if (distance <= 9 && distance < best) {
                best = distance;
                nearest = entry.getValue();
            }
        }
        return nearest == null ? null : nearest.state();
    }

    /**
     * Asks the server for the vault's exact values, a few times at an interval, until it answers.
     */
    private static void askServer() {
        // Requests stop once the server answered, once there is no vault or owner, and after
        // MAX_REQUESTS attempts.
        if (serverAnswered || vaultId == null || goalOwner == null || requestsSent >= MAX_REQUESTS) return;
        // With several possible goal owners there is no single set of values to ask for.
        if (helpAmbiguous) return;
        // lastRequestTick starts at -1, so the first request goes out at once and later ones at
        // least REQUEST_INTERVAL_TICKS apart.
        if (lastRequestTick >= 0 && clientTick - lastRequestTick < REQUEST_INTERVAL_TICKS) return;

        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        if (connection == null || !VaultDisplayNetwork.CHANNEL.isRemotePresent(connection.m_6198_())) {
            // The server can't be asked, so it is not tried again.
            requestsSent = MAX_REQUESTS;
            return;
        }
        lastRequestTick = clientTick;
        requestsSent++;
        VaultDisplayNetwork.CHANNEL.sendToServer(new ElixirValuesRequest(vaultId, goalOwner));
        debug("asked the server for the elixir values (attempt {})", requestsSent);
    }

    /** Stores the values sent by the server and drops all measurements. */
    public static void onServerValues(ElixirValuesPayload payload) {
        if (payload == null || vaultId == null || goalOwner == null) return;
        // Late answer from a vault that is already over.
        if (!vaultId.equals(payload.vaultId()) || !goalOwner.equals(payload.owner())) return;

        EXACT_VALUES.clear();
        ELIXIR_GROUPS.clear();
        for (ElixirValue value : payload.values()) {
            ElixirSourceKey key = keyFor(value);
            if (key != null) EXACT_VALUES.put(key, value.elixir());
            // Mob groups named by the server are passed to the resolver on every later orb, so
            // they can decide which key an orb maps to.
            if (value.kind() == ElixirValue.Kind.MOB && !value.detail().isEmpty()) {
                ResourceLocation group = ResourceLocation.m_135820_(value.detail());
                // A group whose detail gives null is skipped, and its value is still stored under
                // its key above.
                if (group != null) ELIXIR_GROUPS.add(group);
            }
        }
        // An empty answer leaves serverAnswered false, so measuring resumes, but the measurements
        // cleared below are still lost.
        serverAnswered = !EXACT_VALUES.isEmpty();
        // Measured values are dropped in favour of the server's.
        OBSERVATIONS.clear();
        BRACKETS.clear();
        PENDING.clear();
        rowsDirty = true;
        debug("the server sent {} exact values, mob groups {}", EXACT_VALUES.size(), ELIXIR_GROUPS);
    }

    private static ElixirSourceKey keyFor(ElixirValue value) {
        return switch (value.kind()) {
            case CHEST -> ElixirSourceKey.chest(value.detail());
            case ORE -> ElixirSourceKey.ore();
            case COIN_PILE -> ElixirSourceKey.coinPile();
            case MOB -> value.detail().isEmpty()
                    ? ElixirSourceKey.mob()
                    : ElixirSourceKey.mobGroup(value.detail(), ElixirSourceResolver.displayNameForGroup(value.detail()));
        };
    }

    /**
     * Whether the rows are exact values - from the server or from a greed rush altar.
     */
    public static boolean isExact() {
        return serverAnswered || greedRush;
    }

    public static boolean isGreedRush() {
        return greedRush;
    }

    /** This goal is not the local player's and it also isn't a greed rush - a full goal took over instead. */
    public static boolean isHelping() {
        return helping;
    }

    /** Helping with several teammates still short: each payout goes to a random one. */
    public static boolean isHelpAmbiguous() {
        return helpAmbiguous;
    }

    public static UUID getGoalOwner() {
        return goalOwner;
    }

    private static void rebuildRows() {
        // The flag is reset before building, so anything that marks the rows dirty afterwards
        // triggers another rebuild.
        rowsDirty = false;

        // With the server's values, only the sources the server listed get a row. Each shows its
        // value once it has been discovered.
        if (serverAnswered) {
            // The server's values: each one is revealed once its source has been seen.
            List<HudRow> rows = new ArrayList<>(EXACT_VALUES.size());
            EXACT_VALUES.forEach((key, value) -> {
                boolean discovered = DISCOVERED.contains(key);
                rows.add(new HudRow(labelFor(key),
                        discovered ? String.valueOf(value) : null,
                        discovered ? value : null,
                        discovered));
            });
            hudRows = Collections.unmodifiableList(rows);
            return;
        }

        // Defaults come first, then any other key is appended in order of first appearance.
        // ElixirSourceKey.defaults() has to return a list that can be added to.
        List<ElixirSourceKey> ordered = greedRush
                ? new ArrayList<>(EXACT_VALUES.keySet())
                : ElixirSourceKey.defaults();
        addRows(ordered, ElixirSourceResolver.defaultMobRows());
        addRows(ordered, DISCOVERED);
        addRows(ordered, OBSERVATIONS.keySet());
        // A measured value outranks a bracket - brackets only fill in where nothing was measured.
        addRows(ordered, BRACKETS.keySet());

        List<HudRow> rows = new ArrayList<>(ordered.size());
        for (ElixirSourceKey key : ordered) {
            Integer exact = EXACT_VALUES.get(key);
            // In a greed rush the altar's value stays hidden until that source has been met in the
            // current bar.
            if (exact != null) {
                boolean discovered = DISCOVERED.contains(key);
                rows.add(new HudRow(labelFor(key),
                        discovered ? String.valueOf(exact) : null, discovered ? exact : null, discovered));
                continue;
            }
            Map<Integer, Integer> seen = OBSERVATIONS.get(key);
            if (seen == null || seen.isEmpty()) {
                int[] bracket = BRACKETS.get(key);
                if (bracket == null) {
                    rows.add(new HudRow(key.getLabel(), null, null, false));
                } else if (bracket[0] == bracket[1]) {
                    // The sprites leave only one possible value.
                    rows.add(new HudRow(key.getLabel(), String.valueOf(bracket[0]), bracket[0], true));
                } else {
                    // The top of the bracket is used as the best value.
                    rows.add(new HudRow(key.getLabel(), bracket[0] + "-" + bracket[1], bracket[1], false));
                }
                continue;
            }

            int lowest = Integer.MAX_VALUE;
            int highest = Integer.MIN_VALUE;
            for (int value : seen.keySet()) {
                lowest = Math.min(lowest, value);
                highest = Math.max(highest, value);
            }
            // Several different observed values are shown as their span, with the highest as the
            // best value.
            String value = lowest == highest ? String.valueOf(highest) : lowest + "-" + highest;
            rows.add(new HudRow(key.getLabel(), value, highest, true));
        }
        hudRows = Collections.unmodifiableList(rows);
    }

    /**
     * The label a source is shown under: that of the equal discovered key if there is one,
     * which names what was actually met, otherwise the key's own.
     */
    private static String labelFor(ElixirSourceKey key) {
        // DISCOVERED is searched in insertion order, so the first equal key met decides the label.
        for (ElixirSourceKey found : DISCOVERED) {
            if (found.equals(key)) return found.getLabel();
        }
        return key.getLabel();
    }

    private static void addRows(List<ElixirSourceKey> ordered, Collection<ElixirSourceKey> keys) {
        for (ElixirSourceKey key : keys) {
            if (!ordered.contains(key)) ordered.add(key);
        }
    }

    /**
     * packetsSeen, packetsMatchedToSource and clientTick are not reset here, so they carry on
     * across vaults.
     */
    private static void clear() {
        OBSERVATIONS.clear();
        BRACKETS.clear();
        PENDING.clear();
        MINED.clear();
        EXACT_VALUES.clear();
        ELIXIR_GROUPS.clear();
        DISCOVERED.clear();
        serverAnswered = false;
        requestsSent = 0;
        lastRequestTick = -1;
        hudRows = Collections.emptyList();
        rowsDirty = true;
        inSourceVault = false;
        greedRush = false;
        lastCompletedBars = 0;
        soloRun = true;
        lastIgnoredTick = -1;
        vaultId = null;
        goalOwner = null;
        helping = false;
        helpAmbiguous = false;
        lastCurrent = 0;
        lastTarget = 0;
    }

    private static double sq(double value) {
        return value * value;
    }

    public static boolean isInSourceVault() {
        return inSourceVault;
    }

    /**
     * The elixir bar is full ({@code current} is clamped to {@code target}): no further payout
     * can be traced from it.
     */
    public static boolean isGoalComplete() {
        // A target of zero never counts as complete, and a greed rush never does.
        return !greedRush && lastTarget > 0 && lastCurrent >= lastTarget;
    }

    /**
     * Whether unknown rows can no longer be filled in: the goal is full and no orb states its
     * amount. Greed rush rows are never settled: the altar re-rolls with the bar.
     */
    public static boolean isSettled() {
        // Rows count as settled only when no exact value is available, no orb states an amount and
        // no trusted sprite pins one down.
        return !serverAnswered && !greedRush && isGoalComplete() && !ElixirOrbAmount.isAvailable()
                && (!ElixirSizeTable.isTrusted() || !anySpriteExact());
    }

    /** Whether the size table maps any sprite to a single exact amount. */
    private static boolean anySpriteExact() {
        // Sprites run from 0 to 15, the same range narrow() accepts.
        for (int sprite = 0; sprite <= 15; sprite++) {
            if (ElixirSizeTable.exactAmount(sprite) != null) return true;
        }
        return false;
    }

    public static List<HudRow> getRows() {
        return hudRows;
    }

    private static void debug(String message, Object... args) {
        // The flag is checked on every call, so switching it takes effect immediately.
        if (VaultDisplayConfig.get().elixirDebugLog) LOGGER.info("[elixir] " + message, args);
    }

    /** Drops all measurements of the current vault. */
    public static void forget() {
        // Only measurements are dropped. Server or altar values, discovered sources and request
        // state are kept.
        OBSERVATIONS.clear();
        BRACKETS.clear();
        PENDING.clear();
        rowsDirty = true;
    }

    /**
     * The current vault's values and where they came from, for the debug command.
     */
    public static List<String> describe() {
        List<String> lines = new ArrayList<>();
        if (!VAULT_PRESENT) {
            lines.add("the_vault is not installed");
            return lines;
        }
        if (!inSourceVault) {
            lines.add("not in an elixir or greed rush vault");
            return lines;
        }
        if (greedRush) {
            lines.add("greed rush, " + lastCompletedBars + " bars filled so far");
            lines.add("the vault syncs its own source values, so nothing here is measured - "
                    + "every bar that fills rolls them again and the list goes back to unknown");
            for (HudRow row : hudRows) {
                lines.add(row.label() + ": " + (row.value() == null ? "unknown" : row.value()));
            }
            return lines;
        }
        lines.add("elixir " + lastCurrent + "/" + lastTarget);
        if (helping) {
            lines.add("own goal is full, so this is a teammate's goal now - everything had to be found again");
        } else if (helpAmbiguous) {
            lines.add("own goal is full and several teammates are short, so each payout goes to a random one of "
                    + "them - no single set of values to show");
        }
        if (serverAnswered) {
            lines.add("values came from the server, which has this mod installed too - they are the vault's own "
                    + "numbers, revealed as each source is found");
            for (HudRow row : hudRows) {
                lines.add(row.label() + ": " + (row.value() == null ? "unknown" : row.value()));
            }
            return lines;
        }
        lines.add("orb packets: " + packetsSeen + " seen, " + packetsMatchedToSource + " traced to a source"
                + (ElixirOrbAmount.isAvailable() ? ", exact amounts sent by this build" : ""));
        if (requestsSent >= MAX_REQUESTS) {
            lines.add("the server does not have this mod, so the values are measured here");
        }
        if (isSettled()) {
            lines.add("the goal is full, so the elixir bar has stopped moving - on this the_vault build that was "
                    + "the only way to measure a value, so the unknown rows will not fill in for the rest of this vault");
        }
        if (packetsSeen == 0) {
            lines.add("no orb packet has arrived at all - the mixin may not have applied, check the log for "
                    + "vaultdisplay.mixins.json");
        }
        for (HudRow row : hudRows) {
            lines.add(row.label() + ": " + (row.value() == null ? "unknown" : row.value()));
        }
        return lines;
    }
}
