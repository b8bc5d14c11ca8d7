/*
 * Checks the option that, outside a vault, cancels the_vault's minimap client tick and puts the
 * minimap and coordinates switches back as they were before entering. MinimapOutsideVault.forget
 * clears what was remembered. Each test starts with both switches off, and AfterEach turns the
 * option and both switches back on and clears the active vault.
 */
package hu.sellalix.vaultdisplay.client.minimap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.integration.IntegrationMinimap;

import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.info.BuiltInInfoDisplays;

class MinimapOutsideVaultTest {

    @BeforeEach
    void playerSwitchesTheMinimapOff() {
        Host.boot();
        MinimapOutsideVault.forget();
        BuiltInHudModules.MINIMAP.setActive(false);
        BuiltInInfoDisplays.COORDINATES.setState(false);
    }

    @AfterEach
    void restore() {
        VaultDisplayConfig.get().minimapOutsideVaultFix = true;
        ClientVaults.setActive(null);
        MinimapOutsideVault.forget();
        BuiltInHudModules.MINIMAP.setActive(true);
        BuiltInInfoDisplays.COORDINATES.setState(true);
    }

    /** Returns how many of the given ticks the_vault's tick body actually ran. */
    private static int tick(int times) {
        int before = IntegrationMinimap.ticksRun;
        for (int i = 0; i < times; i++) {
            IntegrationMinimap.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        // ticksRun is the_vault's own counter, so the difference is how many of these ticks got
        // past the cancellation.
        return IntegrationMinimap.ticksRun - before;
    }

    private static boolean switchesOn() {
        return BuiltInHudModules.MINIMAP.isActive() && BuiltInInfoDisplays.COORDINATES.getState();
    }

    @Test
    void switchesFromBeforeTheVaultComeBackAndLaterTicksOutsideAreCancelled() {
        VaultDisplayConfig.get().minimapOutsideVaultFix = true;
        ClientVaults.setActive(new Vault());
        assertEquals(2, tick(2)); // a second tick inside keeps what was found on entry
        // Inside the vault the_vault's tick has turned both switches on.
        assertTrue(switchesOn());

        ClientVaults.setActive(null);
        // The first tick after leaving is cancelled and restores both switches to off, as they
        // were on entry.
        assertEquals(0, tick(1));
        assertFalse(BuiltInHudModules.MINIMAP.isActive());
        assertFalse(BuiltInInfoDisplays.COORDINATES.getState());
        // Later ticks outside stay cancelled.
        assertEquals(0, tick(3));
        assertFalse(BuiltInHudModules.MINIMAP.isActive());
    }

    @Test
    void withTheOptionOffEveryTickRunsAndTheRememberedSwitchesAreDropped() {
        VaultDisplayConfig.get().minimapOutsideVaultFix = true;
        ClientVaults.setActive(new Vault());
        tick(1);
        VaultDisplayConfig.get().minimapOutsideVaultFix = false;
        // With the option off mid-vault, ticks run and the remembered switches are dropped.
        assertEquals(1, tick(1));
        ClientVaults.setActive(null);
        // Outside a vault with the option off, every tick runs and the switches stay on.
        assertEquals(2, tick(2));
        assertTrue(switchesOn());

        // Back on outside a vault: nothing left to restore, so the switches stay as the vault left them.
        VaultDisplayConfig.get().minimapOutsideVaultFix = true;
        assertEquals(0, tick(2));
        assertTrue(switchesOn());
    }
}
