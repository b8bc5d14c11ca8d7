// Stand-in for the_vault's EntryRow: a row showing one option entry.
package iskallia.vault.client.gui.screen.options.row;

import iskallia.vault.client.gui.screen.options.entry.OptionEntry;

public record EntryRow(OptionEntry entry) implements OptionsRow {
}
