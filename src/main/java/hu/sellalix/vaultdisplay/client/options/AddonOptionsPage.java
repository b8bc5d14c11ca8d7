/*
 * Presents the entries that belong to one menu tab as an options page that can be reset. The
 * constructor keeps only the entries whose tab is this page's tab. The change check, the reset and
 * the row building all work on that filtered list.
 */
package hu.sellalix.vaultdisplay.client.options;

import iskallia.vault.client.gui.screen.options.MenuTab;
import iskallia.vault.client.gui.screen.options.OptionsMenu;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.page.EntriesTabPage;
import iskallia.vault.client.gui.screen.options.page.ResettablePage;
import iskallia.vault.client.gui.screen.options.row.OptionsRow;

import java.util.List;

/**
 * One tab's worth of this addon's options. Rows are built by {@link AddonTabs#rows}.
 */
public final class AddonOptionsPage implements ResettablePage {
    private final MenuTab tab;
    private final List<OptionEntry> entries;

    public AddonOptionsPage(MenuTab tab, List<OptionEntry> entries) {
        this.tab = tab;
        // Tabs are compared by reference, not by name, so an entry holding a different tab object
        // with the same name is dropped. toList gives an unmodifiable list that is fixed at
        // construction.
        this.entries = entries.stream().filter(entry -> entry.tab() == tab).toList();
    }

    @Override
    public String title() {
        return this.tab.displayName();
    }

    @Override
    public String scrollKey() {
        // Prefixed so addon pages get their own scroll keys.
        return AddonTabs.KEY_PREFIX + this.tab.name();
    }

    @Override
    public boolean hasChanges() {
        return this.entries.stream().anyMatch(OptionEntry::isChanged);
    }

    @Override
    public Runnable resetAll() {
        return EntriesTabPage.resetEntries(this.entries);
    }

    @Override
    public List<OptionsRow> rows(OptionsMenu menu) {
        // Rows are rebuilt on every call, so an entry whose shown state has changed since the last
        // call appears or disappears.
        return AddonTabs.rows(this.entries);
    }
}
