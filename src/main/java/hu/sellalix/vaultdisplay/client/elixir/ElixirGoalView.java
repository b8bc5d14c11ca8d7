package hu.sellalix.vaultdisplay.client.elixir;

import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.ElixirObjective;
import iskallia.vault.core.vault.objective.Objectives;
import iskallia.vault.core.vault.objective.elixir.ElixirGoal;
import iskallia.vault.core.vault.player.Listeners;
import iskallia.vault.core.vault.player.Runner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;

/**
 * Reads the active Elixir Vault goal from the vault state the client
 * mirrors in {@link ClientVaults}.
 *
 * <p>Once the player's own goal is reached and exactly one other player is
 * still unfinished, that player's progress is followed instead.
 */
public final class ElixirGoalView {

    private ElixirGoalView() {}

    /**
     * @param owner     the goal owner the bar tracks - yourself, or the single
     *                  other unfinished player once your own goal is reached.
     * @param helping   true when the owner is that other player.
     * @param ambiguous true when your goal is reached and several other
     *                  players are still unfinished.
     * @param solo      true when at most one runner is in the vault.
     */
    public record GoalState(UUID vaultId, UUID owner, int current, int target,
                            boolean helping, boolean ambiguous, boolean solo) {}

    /** @return the goal to render, or null when there is no active Elixir Vault goal. */
    public static GoalState read() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return null;

        Optional<Vault> opt = ClientVaults.getActive();
        if (opt.isEmpty()) return null;
        Vault vault = opt.get();
        if (!vault.has(Vault.ID) || !vault.has(Vault.OBJECTIVES)) return null;

        Objectives objectives = vault.get(Vault.OBJECTIVES);
        if (objectives == null) return null;

        UUID playerId = mc.f_91074_.m_142081_();

        // The first objective holding a goal for this player decides the result. Later objectives
        // are not looked at.
        for (ElixirObjective obj : objectives.getAll(ElixirObjective.class)) {
            ElixirObjective.GoalMap goals = obj.get(ElixirObjective.GOALS);
            if (goals == null) continue;

            ElixirGoal own = goals.get(playerId);
            if (own == null) continue;

            boolean solo = isSolo(vault);
            int current = own.getOr(ElixirGoal.CURRENT, 0);
            int target = own.getOr(ElixirGoal.TARGET, 0);

            // A zero or missing target never counts as reached, so 0/0 still shows the player's
            // own bar.
            boolean done = target > 0 && current >= target;
            if (!done) {
                return new GoalState(vault.get(Vault.ID), playerId, current, target,
                        false, false, solo);
            }

            // Own goal reached: collect the other players still unfinished.
            List<UUID> unfinished = new ArrayList<>();
            // Other players with a zero target are not counted as unfinished.
            for (UUID id : goals.keySet()) {
                if (id.equals(playerId)) continue;
                ElixirGoal g = goals.get(id);
                if (g == null) continue;
                int t = g.getOr(ElixirGoal.TARGET, 0);
                if (t > 0 && g.getOr(ElixirGoal.CURRENT, 0) < t) {
                    unfinished.add(id);
                }
            }

            // With own 10/10, A at 4/10 and B at 10/10, A's bar is shown with helping set. If A
            // and B are both short, the own bar is shown with ambiguous set.
            if (unfinished.size() == 1) {
                UUID helped = unfinished.get(0);
                // Non-null here, because only ids with a goal were collected.
                ElixirGoal h = goals.get(helped);
                return new GoalState(vault.get(Vault.ID), helped,
                        h.getOr(ElixirGoal.CURRENT, 0), h.getOr(ElixirGoal.TARGET, 0),
                        true, false, solo);
            }

            // None or several unfinished: keep showing our own bar, marking
            // the case of several as ambiguous.
            return new GoalState(vault.get(Vault.ID), playerId, current, target,
                    false, !unfinished.isEmpty(), solo);
        }
        // Reached only when no objective holds a goal for this player.
        return null;
    }

    private static boolean isSolo(Vault vault) {
        // A vault with no listeners also counts as solo.
        if (!vault.has(Vault.LISTENERS)) return true;
        Listeners listeners = vault.get(Vault.LISTENERS);
        return listeners == null || listeners.getAll(Runner.class).size() <= 1;
    }
}
