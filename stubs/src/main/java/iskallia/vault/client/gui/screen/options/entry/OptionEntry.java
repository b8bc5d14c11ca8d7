// Stand-in for the_vault's OptionEntry: one setting of the options menu, bound to a getter and setter.
package iskallia.vault.client.gui.screen.options.entry;

import iskallia.vault.client.gui.screen.options.MenuTab;
import javax.annotation.Nullable;

public abstract class OptionEntry {
    private final String id;
    private final MenuTab tab;
    private final String section;
    private final String label;
    private final String description;
    @Nullable
    private String formerLabel;
    /** Set by a test to hide the entry. */
    public boolean shown = true;

    protected OptionEntry(String id, MenuTab tab, String section, String label, String description) {
        this.id = id;
        this.tab = tab;
        this.section = section;
        this.label = label;
        this.description = description;
    }

    public String id() { return this.id; }

    public MenuTab tab() { return this.tab; }

    public String section() { return this.section; }

    public String label() { return this.label; }

    public String description() { return this.description; }

    @Nullable
    public String formerLabel() { return this.formerLabel; }

    public boolean isShown() { return this.shown; }

    /** The label this setting had before, still found by search. */
    public OptionEntry wasCalled(String formerLabel) {
        this.formerLabel = formerLabel;
        return this;
    }

    /** Whether the value differs from the default. */
    public abstract boolean isChanged();

    /** Writes the default through the setter; returns an undo that writes the old value back. */
    public abstract Runnable reset();
}
