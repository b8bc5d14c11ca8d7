// Stand-in for the_vault's VaultAccessibilityScreen: builds its Vault tab when constructed.
package iskallia.vault.client.gui.screen.accessibility;

import iskallia.vault.client.gui.screen.custom.TabbedScreen;
import iskallia.vault.client.gui.screen.custom.component.UILabel;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TextComponent;

/**
 * Builds a single Vault section heading at construction, on a 300 by 220 panel.
 */
public class VaultAccessibilityScreen extends TabbedScreen {
    public VaultAccessibilityScreen(Screen lastScreen) {
        super(new TextComponent("Accessibility"), lastScreen, 300, 220);
        this.buildVaultTab();
    }

    private void buildVaultTab() {
        this.addComponent(UILabel.section("Vault"));
    }
}
