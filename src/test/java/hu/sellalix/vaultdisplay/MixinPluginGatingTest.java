/*
 * Checks VaultDisplayMixinPlugin.shouldApplyMixin. An options-screen mixin applies to a target
 * class that is present and not to a missing one. Some mixins apply whatever the target. An
 * options mixin is refused once the_vault is missing from ModList.LOADED.
 */
package hu.sellalix.vaultdisplay;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.mixin.VaultDisplayMixinPlugin;

import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

import standin.Host;

class MixinPluginGatingTest {
    static final String MIXIN = "hu.sellalix.vaultdisplay.mixin.client.";
    static final String OPTIONS = "iskallia.vault.client.gui.screen.options.";

    @Test
    void optionsMixinsApplyOnlyWhenTheirClassIsInTheVaultsModFile() {
        Host.boot();
        VaultDisplayMixinPlugin plugin = new VaultDisplayMixinPlugin();
        assertTrue(plugin.shouldApplyMixin(OPTIONS + "page.SearchPage", MIXIN + "SearchPage_VaultDisplayTabsMixin"));
        assertFalse(plugin.shouldApplyMixin(OPTIONS + "page.GonePage", MIXIN + "SearchPage_VaultDisplayTabsMixin"));
        // OptionsWidgets decides for the split tab, whatever the target.
        assertTrue(plugin.shouldApplyMixin(OPTIONS + "Gone", MIXIN + "SplitTabContent_FooterLayoutMixin"));
        // GodAltarOverlay_HideMixin is also applied for a target class that is not there.
        assertTrue(plugin.shouldApplyMixin(OPTIONS + "Gone", MIXIN + "GodAltarOverlay_HideMixin"));
        // Removing the_vault from the loaded list has to turn the answer false. The finally puts
        // it back so later tests in the same run still see the_vault loaded.
        ModList.LOADED.remove("the_vault");
        try {
            assertFalse(plugin.shouldApplyMixin(OPTIONS + "ui.OptionsTextField", MIXIN + "OptionsCatalogue_VaultDisplayOptionsMixin"));
        } finally {
            ModList.LOADED.add("the_vault");
        }
    }
}
