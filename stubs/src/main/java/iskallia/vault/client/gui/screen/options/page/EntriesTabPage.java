// Stand-in for the_vault's EntriesTabPage: a vault tab's page listing its entries.
package iskallia.vault.client.gui.screen.options.page;

import iskallia.vault.client.gui.screen.options.OptionsMenu;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.row.EntryRow;
import iskallia.vault.client.gui.screen.options.row.OptionsRow;
import java.util.ArrayList;
import java.util.List;

public class EntriesTabPage implements ResettablePage {
    private final String title;
    private final String scrollKey;
    public final List<OptionEntry> entries;

    public EntriesTabPage(String title, String scrollKey, List<OptionEntry> entries) {
        this.title = title;
        this.scrollKey = scrollKey;
        this.entries = entries;
    }

    /** Puts every changed entry back to its default; the returned undo restores them all. */
    public static Runnable resetEntries(List<OptionEntry> entries) {
        List<Runnable> undos = new ArrayList<>();
        for (OptionEntry entry : entries) {
            if (entry.isChanged()) {
                undos.add(entry.reset());
            }
        }
        return () -> undos.forEach(Runnable::run);
    }

    @Override
    public String title() {
        return this.title;
    }

    @Override
    public String scrollKey() {
        return this.scrollKey;
    }

    @Override
    public boolean hasChanges() {
        return this.entries.stream().anyMatch(OptionEntry::isChanged);
    }

    @Override
    public Runnable resetAll() {
        return resetEntries(this.entries);
    }

    @Override
    public List<OptionsRow> rows(OptionsMenu menu) {
        List<OptionsRow> rows = new ArrayList<>();
        this.entries.forEach(entry -> rows.add(new EntryRow(entry)));
        return rows;
    }
}
