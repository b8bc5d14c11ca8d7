/*
 * Collects the elixir task values of one owner's goal in the vault the requesting player is in, so
 * that VaultDisplayNetwork can send them back. read walks every elixir objective of that vault and
 * converts each task through toValue, which maps four task types to ElixirValue kinds. A missing
 * vault, id, objective or goal yields an empty list rather than an error, and the caller treats
 * that as nothing to send.
 */
package hu.sellalix.vaultdisplay.server;

import hu.sellalix.vaultdisplay.network.ElixirValue;

import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.ElixirObjective;
import iskallia.vault.core.vault.objective.Objectives;
import iskallia.vault.core.vault.objective.elixir.ChestElixirTask;
import iskallia.vault.core.vault.objective.elixir.CoinStacksElixirTask;
import iskallia.vault.core.vault.objective.elixir.ElixirGoal;
import iskallia.vault.core.vault.objective.elixir.ElixirTask;
import iskallia.vault.core.vault.objective.elixir.MobElixirTask;
import iskallia.vault.core.vault.objective.elixir.OreElixirTask;
import iskallia.vault.core.vault.stat.VaultChestType;
import iskallia.vault.world.data.ServerVaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Reads the elixir task values from The Vault's objectives; called only
 * when {@code the_vault} is loaded.
 */
public final class ElixirTaskReader {

    private ElixirTaskReader() {
    }

    public static List<ElixirValue> read(ServerPlayer player, UUID vaultId, UUID owner) {
        List<ElixirValue> values = new ArrayList<>();
        Optional<Vault> active = ServerVaults.get(player.f_19853_);
        if (active.isEmpty()) {
            return values;
        }
        Vault vault = active.get();
        if (!vault.has(Vault.ID) || !vaultId.equals(vault.get(Vault.ID))) {
            return values; // the player is not in the requested vault
        }
        if (!vault.has(Vault.OBJECTIVES)) {
            return values;
        }
        Objectives objectives = vault.get(Vault.OBJECTIVES);
        if (objectives == null) {
            return values;
        }
        // Values from every matching objective are appended to one list, in iteration order.
        for (ElixirObjective objective : objectives.getAll(ElixirObjective.class)) {
            ElixirObjective.GoalMap goals = objective.get(ElixirObjective.GOALS);
            // The requester and the owner must both hold a goal in the same objective, so asking
            // about an owner from another objective contributes nothing.
            if (goals == null || !goals.containsKey(player.m_142081_()) || !goals.containsKey(owner)) {
                continue;
            }
            ElixirGoal goal = goals.get(owner);
            if (goal == null || !goal.has(ElixirGoal.TASKS)) {
                continue;
            }
            for (ElixirTask task : goal.get(ElixirGoal.TASKS)) {
                ElixirValue value = toValue(task);
                if (value != null) {
                    values.add(value);
                }
            }
        }
        return values;
    }

    private static ElixirValue toValue(ElixirTask task) {
        // A task without an elixir amount is skipped, whatever its type.
        if (task == null || !task.has(ElixirTask.ELIXIR)) {
            return null;
        }
        int elixir = task.get(ElixirTask.ELIXIR);
        // A chest task with no type is dropped, while a mob task with no group still counts with
        // an empty detail. Ore and coin tasks always carry an empty detail, and any other task
        // type returns null.
        if (task instanceof ChestElixirTask chest) {
            VaultChestType type = chest.has(ChestElixirTask.TYPE) ? chest.get(ChestElixirTask.TYPE) : null;
            return type == null ? null : new ElixirValue(ElixirValue.Kind.CHEST, type.name(), elixir);
        }
        if (task instanceof MobElixirTask mob) {
            ResourceLocation group = mob.has(MobElixirTask.GROUP) ? mob.get(MobElixirTask.GROUP) : null;
            return new ElixirValue(ElixirValue.Kind.MOB, group == null ? "" : group.toString(), elixir);
        }
        if (task instanceof OreElixirTask) {
            return new ElixirValue(ElixirValue.Kind.ORE, "", elixir);
        }
        if (task instanceof CoinStacksElixirTask) {
            return new ElixirValue(ElixirValue.Kind.COIN_PILE, "", elixir);
        }
        return null;
    }
}
