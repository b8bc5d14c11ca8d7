/*
 * Checks the Vault Display tab in the_vault's options menu: the tab sprite, a page with four
 * sections, and a footer of Reset Page, World Rules, Patreon and Done. It also checks when those
 * buttons are enabled, that reset can be undone through a toast, and that the menu reopens on the
 * last selected tab. open() builds a fixed-size menu and draws it once. finally reselects GAMEPLAY
 * and reloads the default config.
 */
package hu.sellalix.vaultdisplay.client.options;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.gui.framework.ScreenTextures;
import iskallia.vault.client.gui.screen.options.OptionsMenuTab;
import iskallia.vault.client.gui.screen.options.VaultOptionsMenuScreen;
import iskallia.vault.client.gui.screen.options.page.EntriesTabPage;
import iskallia.vault.client.gui.screen.options.row.SectionRow;
import iskallia.vault.client.gui.screen.options.ui.OptionsCanvas.Draw;
import iskallia.vault.client.gui.screen.options.ui.OptionsWidgets.Button;

import java.util.List;

import org.junit.jupiter.api.Test;

class AddonOptionsPageTest {

    /** A 480x272 screen: a 360 wide window at x 72, y 5. */
    static VaultOptionsMenuScreen open() {
        VaultOptionsMenuScreen menu = new VaultOptionsMenuScreen(null);
        menu.f_96543_ = 480;
        menu.f_96544_ = 272;
        menu.input().clock = () -> System.currentTimeMillis() + 10_000;
        menu.drawMenu();
        return menu;
    }

    @Test
    void vaultDisplayTabShowsItsPageFooterAndIsRemembered() throws Exception {
        AccessibilityScreenOptionsTest.fresh();
        VaultOptionsMenuScreen menu = open();
        List<Button> buttons = menu.widgets().buttons;
        try {
            // On this 480x272 screen, the tab's right background sprite is drawn at 432, 11.
            assertTrue(menu.canvas().draws.contains(new Draw("sprite", ScreenTextures.TAB_BACKGROUND_RIGHT, 432, 11, 0, 0, 0)));
            // Clicking the hit area keyed addontab:vaultdisplay switches the menu to the addon
            // page.
            menu.input().hits.stream().filter(h -> h.key.equals("addontab:vaultdisplay")).findFirst().orElseThrow().click();
            assertInstanceOf(AddonOptionsPage.class, menu.currentPage());
            // The buttons list is cleared before each redraw, so it holds only that draw's
            // buttons.
            buttons.clear();
            menu.drawMenu();
            assertEquals(List.of("Effects", "Compass", "Movement Trail", "Minimap"), menu.drawnRows.stream()
                    .filter(r -> r instanceof SectionRow).map(r -> ((SectionRow) r).title()).toList());
            assertEquals(List.of("Reset Page", "World Rules", "Patreon", "Done"), buttons.stream().map(b -> b.label).toList());
            // At default settings Reset Page is disabled, and World Rules is enabled while a world
            // is open.
            assertTrue(buttons.get(0).disabled && !buttons.get(1).disabled);

            VaultDisplayConfig.get().trailEnabled = true;
            menu.worldOpen = false;
            buttons.clear();
            menu.drawMenu();
            // After these two changes a 2x2 fill of 0xFFFF55 appears at 451, 14.
            assertTrue(menu.canvas().draws.contains(new Draw("fill", null, 451, 14, 2, 2, 0xFFFF55)));
            assertTrue(buttons.get(1).disabled);
            // Reset Page sets trailEnabled back to its default, and the toast's undo brings the
            // change back.
            buttons.get(0).click();
            assertFalse(VaultDisplayConfig.get().trailEnabled);
            assertEquals("Page reset.", menu.toasts.get(0).message());
            menu.toasts.get(0).undo().run();
            assertTrue(VaultDisplayConfig.get().trailEnabled);

            // A new menu opens on the Vault Display page, so the tab choice is remembered; once
            // HUD is chosen, new menus open on the entries page.
            assertInstanceOf(AddonOptionsPage.class, open().currentPage());
            menu.selectTab(OptionsMenuTab.HUD);
            assertInstanceOf(EntriesTabPage.class, menu.currentPage());
            assertInstanceOf(EntriesTabPage.class, open().currentPage());
        } finally {
            // Reselecting GAMEPLAY stops the remembered tab from opening later menus on the Vault
            // Display page.
            menu.selectTab(OptionsMenuTab.GAMEPLAY);
            AccessibilityScreenOptionsTest.fresh();
        }
    }
}
