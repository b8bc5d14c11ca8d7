// Stand-in for the_vault's SliderEntry: a numeric setting with a range, step, text and commit hook.
package iskallia.vault.client.gui.screen.options.entry;

import iskallia.vault.client.gui.screen.options.MenuTab;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.DoubleSupplier;

public class SliderEntry extends OptionEntry {
    private final DoubleSupplier getter;
    private final DoubleConsumer setter;
    public final double min;
    public final double max;
    public final double step;
    private final DoubleFunction<String> format;
    public final double defaultValue;
    private Runnable onCommit = () -> { };

    public SliderEntry(String id, MenuTab tab, String section, String label, String description,
            DoubleSupplier getter, DoubleConsumer setter, double min, double max, double step,
            DoubleFunction<String> format, double defaultValue) {
        super(id, tab, section, label, description);
        this.getter = getter;
        this.setter = setter;
        this.min = min;
        this.max = max;
        this.step = step;
        this.format = format;
        this.defaultValue = defaultValue;
    }

    /** Runs when a drag ends (or after a reset), not on every step. */
    public SliderEntry onCommit(Runnable onCommit) {
        this.onCommit = onCommit;
        return this;
    }

    public double value() {
        return this.getter.getAsDouble();
    }

    public String text() {
        return this.format.apply(this.value());
    }

    /** A drag step: the value as given goes to the setter. */
    public void set(double value) {
        this.setter.accept(value);
    }

    /** The drag's end. */
    public void commit() {
        this.onCommit.run();
    }

    @Override
    public boolean isChanged() {
        return this.value() != this.defaultValue;
    }

    @Override
    public Runnable reset() {
        double old = this.value();
        this.set(this.defaultValue);
        this.commit();
        return () -> {
            this.set(old);
            this.commit();
        };
    }
}
