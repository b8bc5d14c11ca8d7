// Stand-in for the_vault's SearchPage: the_vault's own entries whose label holds the query.
package iskallia.vault.client.gui.screen.options.page;

import iskallia.vault.client.gui.screen.options.OptionsMenu;
import iskallia.vault.client.gui.screen.options.OptionsMenuTab;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.row.EntryRow;
import iskallia.vault.client.gui.screen.options.row.HintRow;
import iskallia.vault.client.gui.screen.options.row.OptionsRow;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchPage implements OptionsPage {
    private final List<OptionEntry> entries;
    private final String query;

    public SearchPage(List<OptionEntry> entries, String query) {
        this.entries = entries;
        this.query = query;
    }

    @Override
    public String title() {
        return "Search";
    }

    @Override
    public String scrollKey() {
        return "search";
    }

    /** A mutable list; a lone HintRow when nothing matches. */
    @Override
    public List<OptionsRow> rows(OptionsMenu menu) {
        String needle = this.query.trim().toLowerCase(Locale.ROOT);
        List<OptionsRow> rows = new ArrayList<>();
        for (OptionEntry entry : this.entries) {
            if (entry.tab() instanceof OptionsMenuTab && entry.label().toLowerCase(Locale.ROOT).contains(needle)) {
                rows.add(new EntryRow(entry));
            }
        }
        if (rows.isEmpty()) {
            rows.add(new HintRow("No settings match \"" + this.query + "\"."));
        }
        return rows;
    }
}
