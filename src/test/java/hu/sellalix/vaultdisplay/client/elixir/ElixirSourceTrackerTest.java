/*
 * Checks, through ElixirVault, how ElixirSourceTracker gives HUD rows their values from orbs paid
 * out at known blocks. It covers amounts stated in the message, amounts read off the goal bar when
 * none is stated, sprite brackets, party orbs from beyond the source range, and greed pixels that
 * show the greed goal's values.
 */
package hu.sellalix.vaultdisplay.client.elixir;

import static hu.sellalix.vaultdisplay.client.elixir.ElixirVault.orb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.block.CoinPileBlock;
import iskallia.vault.block.VaultOreBlock;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.GreedRushObjective;
import iskallia.vault.core.vault.objective.greed.GreedRushGoal;
import iskallia.vault.core.vault.player.Listeners;
import iskallia.vault.core.vault.player.Runner;
import iskallia.vault.network.message.SummonElixirOrbMessage;
import iskallia.vault.network.message.SummonGreedPixelsMessage;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import standin.Host;

class ElixirSourceTrackerTest {

    @Test
    void soloOrbsStatedUnstatedAndSizedGiveTheRowsTheirValues() {
        try (ElixirVault v = new ElixirVault()) {
            v.chest(10);
            v.block(20, new VaultOreBlock());
            v.block(30, new CoinPileBlock());
            VaultDisplayConfig.get().elixirParticlesHidden = true;
            // The chest at x 10 pays 3. With particles hidden no particle spawns, yet Wooden Chest
            // reads exactly 3.
            orb(10, 9, 3);
            assertTrue(SummonElixirOrbMessage.SPAWNED.isEmpty());
            assertEquals("3", v.rows().get("Wooden Chest"));

            ElixirVault.statedAmounts(false);
            // With no stated amount the bar is read instead. A rise from 0 to 4 gives Ores 4. Two
            // sprite-2 coin pile orbs moving the bar from 4 to 15 show as the estimate ~5-9.
            orb(20, 9, 0);
            v.bar(4);
            orb(30, 2, 0);
            orb(30, 2, 0);
            v.bar(15);
            var rows = v.rows();
            assertEquals("4", rows.get("Ores"));
            assertEquals("~5-9", rows.get("Coin Piles"));

            // Reset forgets the learned values, so the exact chest row turns unknown.
            Host.command("/vaultdisplay elixir reset");
            assertEquals("???", v.rows().get("Wooden Chest"));
        }
    }

    @Test
    void partyOrbsOutOfRangeAreIgnoredAndTaintTheirWindow() {
        try (ElixirVault v = new ElixirVault()) {
            Listeners listeners = new Listeners();
            listeners.byPlayer.put(v.player.uuid, new Runner());
            listeners.byPlayer.put(UUID.randomUUID(), new Runner());
            v.vault.set(Vault.LISTENERS, listeners);
            v.block(2, new VaultOreBlock());
            v.chest(40);
            // The ore at x 2 is inside the range of 16 set by ElixirVault, and the chest at x 40
            // is outside it. The out-of-range orb leaves both rows in that bar window unknown.
            v.tick();
            orb(2, 9, 4);
            orb(40, 9, 6);
            v.bar(10);
            var rows = v.rows();
            assertEquals("???", rows.get("Ores"));
            assertEquals("???", rows.get("Wooden Chest"));

            // After ten more ticks, the in-range ore orb alone, with the bar going from 10 to 14,
            // gives Ores 4.
            for (int i = 0; i < 10; i++) v.tick();
            orb(2, 9, 4);
            v.bar(14);
            assertEquals("4", v.rows().get("Ores"));
        }
    }

    @Test
    void ownGreedPixelsRevealTheAltarValuesUntilABarFillsOrARoll() {
        try (ElixirVault v = new ElixirVault()) {
            GreedRushGoal goal = new GreedRushGoal();
            goal.set(GreedRushGoal.WOODEN_CHEST, 12);
            goal.set(GreedRushGoal.ORES, 3);
            GreedRushObjective.GoalMap goals = new GreedRushObjective.GoalMap();
            goals.put(v.player.uuid, goal);
            GreedRushObjective objective = new GreedRushObjective();
            objective.set(GreedRushObjective.GOALS, goals);
            v.objectives.all.set(0, objective);
            v.chest(10);
            v.tick();
            // Pixels paid to entity 8 reveal nothing, since the player is 7. Once the player is
            // paid, Wooden Chest shows the goal's 12 and the unpaid Ores row stays unknown. A
            // filled bar or a changed goal value hides the value again until the next pixel paid
            // to the player.
            pixel(8);
            assertEquals("???", v.rows().get("Wooden Chest"));
            pixel(7);
            assertEquals("12", v.rows().get("Wooden Chest"));
            assertEquals("???", v.rows().get("Ores"));
            goal.set(GreedRushGoal.COMPLETED_BARS, 1);
            assertEquals("???", v.rows().get("Wooden Chest"));
            pixel(7);
            assertEquals("12", v.rows().get("Wooden Chest"));
            goal.set(GreedRushGoal.WOODEN_CHEST, 15);
            assertEquals("???", v.rows().get("Wooden Chest"));
        } finally {
            SummonGreedPixelsMessage.SPAWNED.clear();
        }
    }

    /** Five greed pixels from the chest at x 10, paid to entity `target`. */
    private static void pixel(int target) {
        SummonGreedPixelsMessage.spawnParticles(new SummonGreedPixelsMessage(10.5, 0.5, 0.5, target, 5));
    }
}
