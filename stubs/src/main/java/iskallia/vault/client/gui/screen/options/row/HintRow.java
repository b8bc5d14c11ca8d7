// Stand-in for the_vault's HintRow: a line of hint text, such as "no results".
package iskallia.vault.client.gui.screen.options.row;

public record HintRow(String text) implements OptionsRow {
}
