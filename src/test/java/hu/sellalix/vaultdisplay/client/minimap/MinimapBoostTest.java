/*
 * Checks that the_vault's minimap module reports its own scale multiplied by the minimapScale
 * setting: 1.5 times 2.0 gives 3.0, and a setting of 1.0 leaves 1.5.
 */
package hu.sellalix.vaultdisplay.client.minimap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.render.InventoryHudRenderer;
import iskallia.vault.client.render.hud.module.vault.VaultMinimapModule;

import org.junit.jupiter.api.Test;

import standin.Host;

class MinimapBoostTest {

    @Test
    void wovenMinimapScaleIsBoostedByTheClampedSetting() {
        Host.boot();
        VaultMinimapModule minimap = (VaultMinimapModule) InventoryHudRenderer.getModules().stream()
                .filter(m -> m instanceof VaultMinimapModule).findFirst().orElseThrow();
        minimap.scale = 1.5f;
        try {
            VaultDisplayConfig.get().minimapScale = 2.0f;
            assertEquals(3.0f, minimap.getScale());
            VaultDisplayConfig.get().minimapScale = 1.0f;
            assertEquals(1.5f, minimap.getScale());
        } finally {
            // The setting lives in a shared config object, so it goes back to 1.0 even if an
            // assertion fails.
            VaultDisplayConfig.get().minimapScale = 1.0f;
        }
    }
}
