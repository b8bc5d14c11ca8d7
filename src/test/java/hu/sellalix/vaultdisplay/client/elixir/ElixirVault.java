/*
 * Sets up the client state of an elixir vault for the elixir tests and undoes it afterwards. The
 * constructor fills Minecraft, the config and the size brackets, installs one ElixirObjective
 * holding the player's goal, activates the vault and ticks. Tests then place blocks, send orbs,
 * move the bar and read rows(), with a client tick posted at each of those steps that needs one.
 * close() deactivates the vault, ticks once more and resets the static fields and settings the
 * tests touch.
 */
package hu.sellalix.vaultdisplay.client.elixir;

import hu.sellalix.vaultdisplay.config.ElixirHudSettings;
import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.block.VaultChestBlock;
import iskallia.vault.config.ElixirConfig;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.ElixirObjective;
import iskallia.vault.core.vault.objective.Objectives;
import iskallia.vault.core.vault.objective.elixir.ElixirGoal;
import iskallia.vault.core.vault.stat.VaultChestType;
import iskallia.vault.init.ModConfigs;
import iskallia.vault.network.message.SummonElixirOrbMessage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import standin.Host;

/** A solo elixir vault (player 7 at the origin, goal 0/100) entered with one tick; close() leaves it. */
public class ElixirVault implements AutoCloseable {
    public final Minecraft mc = Minecraft.m_91087_();
    public final LocalPlayer player = new LocalPlayer();
    public final ClientLevel level = new ClientLevel();
    public final Vault vault = new Vault();
    public final Objectives objectives = new Objectives();
    public final ElixirObjective.GoalMap goals = new ElixirObjective.GoalMap();
    public final ElixirGoal goal = goal(0, 100);

    public ElixirVault() {
        Host.boot();
        VaultDisplayConfig.get().elixirFeatures = true;
        // A range of 16 blocks puts x 2 inside and x 40 outside in the party test.
        ElixirHudSettings.get().sourceRange = 16;
        ModConfigs.ELIXIR = new ElixirConfig();
        ModConfigs.ELIXIR.sizes.putAll(Map.of(1, 1, 5, 2, 10, 3)); // sprite 2 means 5-9
        // The cached sprite table on the next line is cleared so lookups use the brackets set
        // above, not those of an earlier config.
        ModConfigs.ENTITY_GROUP_DEFINITIONS = null;
        set(ElixirSizeTable.class, "spriteToAmounts", null);
        // Entity id 7 is the target that greed pixels must name to count as the player's own.
        player.id = 7;
        player.f_19853_ = level;
        mc.f_91074_ = player;
        mc.f_91073_ = level;
        goals.put(player.uuid, goal);
        ElixirObjective objective = new ElixirObjective();
        objective.set(ElixirObjective.GOALS, goals);
        objectives.all.add(objective);
        vault.set(Vault.ID, UUID.randomUUID());
        vault.set(Vault.OBJECTIVES, objectives);
        ClientVaults.setActive(vault);
        tick();
    }

    public static ElixirGoal goal(int current, int target) {
        ElixirGoal goal = new ElixirGoal();
        goal.set(ElixirGoal.CURRENT, current);
        goal.set(ElixirGoal.TARGET, target);
        return goal;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Sets CURRENT and ticks at once, so the change is seen on that tick, after any orbs sent
     * before the call.
     */
    public void bar(int current) {
        goal.set(ElixirGoal.CURRENT, current);
        tick();
    }

    public void block(int x, Block block) {
        // Blocks sit at y 0, z 0, and orb() pays at x + 0.5, 0.5, 0.5, which is the centre of the
        // same block.
        level.blocks.put(new BlockPos(x, 0, 0), new BlockState(block, false, true));
    }

    public void chest(int x) {
        block(x, new VaultChestBlock(VaultChestType.WOODEN));
    }

    /** An orb paid out at the centre of block (x, 0, 0), handled as the_vault does. */
    public static void orb(int x, int size, int amount) {
        SummonElixirOrbMessage.spawnParticles(new SummonElixirOrbMessage(x + 0.5, 0.5, 0.5, size, amount));
    }

    /** Label to value after a tick, as the HUD writes it (??? unknown, ~ estimate). */
    public Map<String, String> rows() {
        tick();
        Map<String, String> rows = new LinkedHashMap<>();
        for (ElixirSourceTracker.HudRow row : ElixirSourceTracker.getRows()) {
            // A missing value prints ???, and an inexact one gets a ~ prefix, so an estimated 5-9
            // reads ~5-9.
            rows.put(row.label(), row.value() == null ? "???" : (row.exact() ? "" : "~") + row.value());
        }
        return rows;
    }

    /** Off: as on a the_vault build whose orb message has no amount field. */
    public static void statedAmounts(boolean stated) {
        set(ElixirOrbAmount.class, "field", null);
        set(ElixirOrbAmount.class, "resolved", !stated);
    }

    /**
     * Writes a static field by name, private ones included. A missing field or a failed access
     * becomes an IllegalStateException, so the test fails at once.
     */
    private static void set(Class<?> type, String name, Object value) {
        try {
            var field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        // The vault is deactivated and ticked first, while the player and level are still set,
        // before the rest is cleared.
        ClientVaults.setActive(null);
        tick();
        statedAmounts(true);
        ModConfigs.ELIXIR = null;
        set(ElixirSizeTable.class, "spriteToAmounts", null);
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.connection = null;
        SummonElixirOrbMessage.SPAWNED.clear();
        VaultDisplayConfig.get().elixirParticlesHidden = false;
        ElixirHudSettings.get().mode = "ALL";
        ElixirHudSettings.get().hideWhenComplete = true;
    }
}
