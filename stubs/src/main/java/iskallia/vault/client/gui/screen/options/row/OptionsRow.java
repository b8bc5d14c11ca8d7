// Stand-in for the_vault's OptionsRow: one row of an options page.
package iskallia.vault.client.gui.screen.options.row;

public interface OptionsRow {
}
