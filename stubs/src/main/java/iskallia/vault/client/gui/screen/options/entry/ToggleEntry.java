// Stand-in for the_vault's ToggleEntry: an on/off setting.
package iskallia.vault.client.gui.screen.options.entry;

import iskallia.vault.client.gui.screen.options.MenuTab;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class ToggleEntry extends OptionEntry {
    private final BooleanSupplier getter;
    private final Consumer<Boolean> setter;
    public final boolean defaultValue;

    public ToggleEntry(String id, MenuTab tab, String section, String label, String description,
            BooleanSupplier getter, Consumer<Boolean> setter, boolean defaultValue) {
        super(id, tab, section, label, description);
        this.getter = getter;
        this.setter = setter;
        this.defaultValue = defaultValue;
    }

    public boolean value() {
        return this.getter.getAsBoolean();
    }

    /** What a click does. */
    public void flip() {
        this.setter.accept(!this.value());
    }

    @Override
    public boolean isChanged() {
        return this.value() != this.defaultValue;
    }

    @Override
    public Runnable reset() {
        boolean old = this.value();
        this.setter.accept(this.defaultValue);
        return () -> this.setter.accept(old);
    }
}
