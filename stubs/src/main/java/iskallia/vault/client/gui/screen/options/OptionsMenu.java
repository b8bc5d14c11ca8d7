// Stand-in for the_vault's OptionsMenu: what pages and buttons may ask of the options menu.
package iskallia.vault.client.gui.screen.options;

import iskallia.vault.client.gui.screen.options.page.OptionsPage;

public interface OptionsMenu {
    void showToast(String message, Runnable undo);

    boolean isWorldOpen();

    void openSubview(OptionsPage page);
}
