// Stand-in for the_vault's SectionRow: a section heading row.
package iskallia.vault.client.gui.screen.options.row;

public record SectionRow(String title) implements OptionsRow {
}
