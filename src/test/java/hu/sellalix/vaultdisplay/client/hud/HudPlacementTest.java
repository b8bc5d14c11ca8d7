/*
 * Checks each of the five panels in this package. Its anchor, offsets and scale must survive a
 * reload from its settings file, and an unreadable anchor must fall back to the default placement.
 * Resetting must restore the defaults. keep() writes the original settings files back afterwards.
 */
package hu.sellalix.vaultdisplay.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.InventoryHudRenderer;
import iskallia.vault.client.render.hud.module.InventoryHudModule;
import iskallia.vault.util.Alignment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class HudPlacementTest extends HudPanels {

    private static String where(InventoryHudModule<?> panel) {
        HudPosition pos = panel.getPosition();
        return pos.getScreenAnchor().getHorizontal() + " " + pos.getScreenAnchor().getVertical() + " "
                + pos.getOffsetX() + " " + pos.getOffsetY() + " " + panel.getScale();
    }

    @Test
    void everyPanelKeepsItsPlacementAndScaleInItsSettingsFile() throws Exception {
        try (AutoCloseable restore = keep()) {
            // Only panels in this package are counted; the renderer's list also holds the_vault's
            // own modules.
            List<InventoryHudModule<?>> panels = InventoryHudRenderer.getModules().stream()
                    .filter(m -> m.getClass().getPackageName().equals(HudPlacementTest.class.getPackageName()))
                    .<InventoryHudModule<?>>map(m -> m).toList();
            assertEquals(5, panels.size());
            for (InventoryHudModule<?> panel : panels) {
                String name = panel.getClass().getSimpleName();
                panel.resetToDefaultPosition();
                String defaults = where(panel);
                for (Path file : files()) {
                    // Every quoted value of a key ending in nchorH or nchorV becomes UP, and after
                    // the reload the panel must still sit at its defaults.
                    Files.writeString(file, Files.readString(file).replaceAll("(nchor[HV]\": )\"\\w+\"", "$1\"UP\""));
                }
                Host.command("/vaultdisplay reload");
                assertEquals(defaults, where(panel), name);

                panel.setPosition(HudPosition.of(Alignment.Horizontal.RIGHT, Alignment.Vertical.TOP, 12, -34));
                // Slider position 0.25 is saved and reloads as scale 0.75.
                press(panel, 0.25F);
                Host.command("/vaultdisplay reload");
                assertEquals("RIGHT TOP 12.0 -34.0 0.75", where(panel), name);
                // A slider value of 5 gives a scale of 1.5 and no larger.
                press(panel, 5F);
                assertEquals(1.5F, panel.getScale(), name);
                panel.resetToDefaultPosition();
                assertEquals(defaults, where(panel), name);
            }
        }
    }
}
