/*
 * Checks the Vault Display section in the_vault's accessibility screen: a spacer and a label after
 * the first component, then toggles, sliders and a key mode button, each writing to client.json at
 * once. fresh() deletes the file and reloads, so the test starts from default settings. It is
 * called again in finally to undo every change.
 */
package hu.sellalix.vaultdisplay.client.options;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.gui.screen.accessibility.VaultAccessibilityScreen;
import iskallia.vault.client.gui.screen.custom.component.UICycleButton;
import iskallia.vault.client.gui.screen.custom.component.UILabel;
import iskallia.vault.client.gui.screen.custom.component.UISlider;
import iskallia.vault.client.gui.screen.custom.component.UISpacer;
import iskallia.vault.client.gui.screen.custom.component.UIToggle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class AccessibilityScreenOptionsTest {
    static final Path FILE = Path.of("config/vaultdisplay/client.json");

    /** Boots; default settings, also in client.json. */
    static VaultDisplayConfig fresh() throws IOException {
        Host.boot();
        // The file is deleted before load, so no saved value is read back.
        Files.deleteIfExists(FILE);
        VaultDisplayConfig.load();
        return VaultDisplayConfig.get();
    }

    static boolean saved(String json) throws IOException {
        return Files.readString(FILE).contains(json);
    }

    @Test
    void vaultDisplaySectionFollowsTheVaultTabAndSavesEachChange() throws Exception {
        VaultDisplayConfig c = fresh();
        try {
            List<Object> ui = new VaultAccessibilityScreen(null).components;
            // Twelve components in all: a spacer at 1, the Vault Display label at 2, then the
            // section's controls.
            assertEquals(12, ui.size());
            assertInstanceOf(UISpacer.class, ui.get(1));
            assertEquals("Vault Display", ((UILabel) ui.get(2)).text);

            UIToggle particles = (UIToggle) ui.get(3);
            assertEquals("Elixir Particles", particles.label);
            // The Elixir Particles toggle writes elixirParticlesHidden, so flipping it from its
            // default saves true.
            particles.flip();
            assertTrue(c.elixirParticlesHidden && saved("\"elixirParticlesHidden\": true"));

            ((UISlider) ui.get(8)).setValue(0.3f);
            // Slider position 0.3 is saved as trailLength 82.
            assertTrue(saved("\"trailLength\": 82"));
            ((UISlider) ui.get(11)).setValue(1f);
            // Moving the minimap slider to its end saves minimapScale 3.0.
            assertTrue(saved("\"minimapScale\": 3.0"));

            UICycleButton key = (UICycleButton) ui.get(9);
            // Two clicks from the default go to HOLD and then to TOGGLE, and each is saved
            // immediately.
            key.click();
            assertTrue(saved("\"trailKeyMode\": \"HOLD\""));
            key.click();
            assertTrue(saved("\"trailKeyMode\": \"TOGGLE\""));
        } finally {
            fresh();
        }
    }
}
