// Stand-in for the_vault's ResettablePage: a page whose settings can be reset together.
package iskallia.vault.client.gui.screen.options.page;

public interface ResettablePage extends OptionsPage {
    boolean hasChanges();

    /** Resets the page's settings; returns the undo. */
    Runnable resetAll();
}
