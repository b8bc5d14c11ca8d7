// Stand-in for the_vault's CycleEntry: a setting that steps through a list of choices.
package iskallia.vault.client.gui.screen.options.entry;

import iskallia.vault.client.gui.screen.options.MenuTab;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class CycleEntry extends OptionEntry {
    public record Choice<T>(T value, String label) {
        public static <T> Choice<T> of(T value, String label) {
            return new Choice<>(value, label);
        }
    }

    public final List<? extends Choice<?>> choices;
    private final Supplier<?> getter;
    private final Consumer<Object> setter;
    public final Object defaultValue;

    @SuppressWarnings("unchecked")
    public <T> CycleEntry(String id, MenuTab tab, String section, String label, String description,
            List<Choice<T>> choices, Supplier<T> getter, Consumer<T> setter, T defaultValue) {
        super(id, tab, section, label, description);
        this.choices = choices;
        this.getter = getter;
        this.setter = (Consumer<Object>) setter;
        this.defaultValue = defaultValue;
    }

    public Object value() {
        return this.getter.get();
    }

    /** The label of the current value's choice, or null when no choice holds it. */
    public String text() {
        return this.choices.stream().filter(c -> Objects.equals(c.value(), this.value()))
                .map(Choice::label).findFirst().orElse(null);
    }

    /** Picks the choice at the index. */
    public void choose(int index) {
        this.setter.accept(this.choices.get(index).value());
    }

    /** What a click does: the choice after the current one, wrapping round. */
    public void next() {
        int index = 0;
        for (int i = 0; i < this.choices.size(); i++) {
            if (Objects.equals(this.choices.get(i).value(), this.value())) {
                index = i + 1;
            }
        }
        this.choose(index % this.choices.size());
    }

    @Override
    public boolean isChanged() {
        return !Objects.equals(this.value(), this.defaultValue);
    }

    @Override
    public Runnable reset() {
        Object old = this.value();
        this.setter.accept(this.defaultValue);
        return () -> this.setter.accept(old);
    }
}
