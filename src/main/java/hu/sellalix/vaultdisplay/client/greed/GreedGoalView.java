/*
 * Reads the local player's greed rush goal from the client's active vault and packs it into a
 * GreedState snapshot. read walks the greed rush objectives in order and stops at the first one
 * holding a goal keyed by the player's UUID. readValues then copies seven fixed per-source
 * counters into an ordered map, and isSolo counts the vault's runners. Any missing piece along
 * that path yields null rather than a partial state.
 */
package hu.sellalix.vaultdisplay.client.greed;

import hu.sellalix.vaultdisplay.client.elixir.ElixirSourceKey;

import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.GreedRushObjective;
import iskallia.vault.core.vault.objective.Objectives;
import iskallia.vault.core.vault.objective.greed.GreedRushGoal;
import iskallia.vault.core.vault.player.Listeners;
import iskallia.vault.core.vault.player.Runner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;

public final class GreedGoalView {
    private GreedGoalView() { }

    /** The local player's greed goal in the active vault: identity, completed bars and the
     * positive per-source values. */
    public record GreedState(UUID vaultId, UUID owner, int completedBars, boolean solo,
            Map<ElixirSourceKey, Integer> values) {
    }

    /**
     * Null when there is no local player, no active vault, the vault lacks an id or objectives, or
     * no objective has a goal for this player, so callers must check for null.
     */
    public static GreedState read() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return null;
        Optional<Vault> active = ClientVaults.getActive();
        if (active.isEmpty()) return null;
        Vault vault = active.get();
        if (!vault.has(Vault.ID) || !vault.has(Vault.OBJECTIVES)) return null;
        Objectives objectives = vault.get(Vault.OBJECTIVES);
        if (objectives == null) return null;
        UUID self = minecraft.f_91074_.m_142081_();
        // Only the first objective with a goal for the player is read; later ones are ignored.
        for (GreedRushObjective objective : objectives.getAll(GreedRushObjective.class)) {
            GreedRushObjective.GoalMap goals = objective.get(GreedRushObjective.GOALS);
            if (goals == null) continue;
            GreedRushGoal goal = goals.get(self);
            if (goal == null) continue;
            return new GreedState(
                    vault.get(Vault.ID),
                    self,
                    goal.getOr(GreedRushGoal.COMPLETED_BARS, 0),
                    isSolo(vault),
                    readValues(goal)
            );
        }
        return null;
    }

    private static Map<ElixirSourceKey, Integer> readValues(GreedRushGoal goal) {
        // The LinkedHashMap keeps the insertion order below. For example, wooden 3 and ores 0 give
        // a map holding only wooden=3.
        Map<ElixirSourceKey, Integer> values = new LinkedHashMap<>();
        // Chest keys use the chest type enum names, matching VaultChestBlock.getType().name().
        put(values, ElixirSourceKey.chest("WOODEN"), goal.getOr(GreedRushGoal.WOODEN_CHEST, 0));
        put(values, ElixirSourceKey.chest("GILDED"), goal.getOr(GreedRushGoal.GILDED_CHEST, 0));
        put(values, ElixirSourceKey.chest("LIVING"), goal.getOr(GreedRushGoal.LIVING_CHEST, 0));
        put(values, ElixirSourceKey.chest("ORNATE"), goal.getOr(GreedRushGoal.ORNATE_CHEST, 0));
        put(values, ElixirSourceKey.coinPile(), goal.getOr(GreedRushGoal.COIN_STACKS, 0));
        put(values, ElixirSourceKey.ore(), goal.getOr(GreedRushGoal.ORES, 0));
        // Legacy mob progress maps to the generic mob key, never to a mob group key.
        put(values, ElixirSourceKey.mob(), goal.getOr(GreedRushGoal.LEGACY_MOBS, 0));
        return values;
    }

    private static boolean isSolo(Vault vault) {
        // A vault without listeners counts as solo.
        if (!vault.has(Vault.LISTENERS)) return true;
        Listeners listeners = vault.get(Vault.LISTENERS);
        // Zero runners also counts as solo, since the test is at most one.
        return listeners == null || listeners.getAll(Runner.class).size() <= 1;
    }

    private static void put(Map<ElixirSourceKey, Integer> values, ElixirSourceKey key, int value) {
        // Counts of zero or below are left out, so an absent key means no credit.
        if (value > 0) values.put(key, value);
    }
}
