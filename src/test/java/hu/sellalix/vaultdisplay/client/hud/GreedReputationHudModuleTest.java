/*
 * Checks the greed reputation panel. It shows the tier and the reputation against that tier's
 * threshold, with a bar. During a rebirth trial whose fight has started it shows the phase
 * instead, and at tier 0 it draws nothing outside the editor. The finally block clears the
 * threshold, the static greed data and the active vault that the test set.
 */
package hu.sellalix.vaultdisplay.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.sellalix.vaultdisplay.config.GreedHudSettings;

import iskallia.vault.client.data.ClientGreedTreeData;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.Objectives;
import iskallia.vault.core.vault.objective.RebirthObjective;
import iskallia.vault.init.ModConfigs;

import java.util.List;

import net.minecraft.client.gui.GuiComponent;

import org.junit.jupiter.api.Test;

class GreedReputationHudModuleTest extends HudPanels {

    @Test
    void tierBarAndCountOrTheTrialPhase() throws Exception {
        GreedReputationHudModule panel = find(GreedReputationHudModule.class);
        try (AutoCloseable restore = keep()) {
            GreedHudSettings.get().reputationEnabled = true;
            ModConfigs.GREED.reputationThresholds.put(3, 1000);
            ClientGreedTreeData.greedTier = 3;
            ClientGreedTreeData.greedReputation = 250;
            // Tier 3's threshold is set to 1000, so a reputation of 250 reads 250 / 1000.
            assertEquals(List.of("Tier: 3", "250 / 1000"), draw(panel, false));
            // 83 and 20 are the blit widths in draw order; 20 is 250/1000 of 83, which is 20.75,
            // with the fraction dropped.
            assertEquals(List.of(83, 20), GuiComponent.BLITS.stream().map(GuiComponent.Blit::width).toList());

            RebirthObjective trial = new RebirthObjective();
            trial.set(RebirthObjective.FIGHT_STARTED, true);
            trial.set(RebirthObjective.CURRENT_PHASE, 1);
            Vault vault = new Vault();
            vault.set(Vault.OBJECTIVES, new Objectives());
            vault.get(Vault.OBJECTIVES).all.add(trial);
            ClientVaults.setActive(vault);
            // A CURRENT_PHASE of 1 is shown as Phase: 2, one more than the stored value.
            assertEquals("Phase: 2", draw(panel, false).get(0));
            trial.set(RebirthObjective.TRIAL_ENDED, true);
            // Once TRIAL_ENDED is set, the heading goes back to the tier.
            assertEquals("Tier: 3", draw(panel, false).get(0));

            ClientGreedTreeData.greedTier = 0;
            assertEquals(List.of(), draw(panel, false));
            // The editor preview uses its own sample values.
            assertEquals(List.of("Tier: 2", "350 / 500"), draw(panel, true));
        } finally {
            ModConfigs.GREED.reputationThresholds.remove(3);
            ClientGreedTreeData.greedTier = 0;
            ClientGreedTreeData.greedReputation = 0;
            ClientVaults.setActive(null);
        }
    }
}
