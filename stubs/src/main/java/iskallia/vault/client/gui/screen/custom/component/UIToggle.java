// Stand-in for the_vault's UIToggle: an on/off switch bound to a getter and a setter.
package iskallia.vault.client.gui.screen.custom.component;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Made through Builder; it stores no state of its own, so value asks the getter and flip passes
 * its negation to the setter.
 */
public final class UIToggle {
    public final String label;
    public final String tooltip;
    private final BooleanSupplier getter;
    private final Consumer<Boolean> setter;

    private UIToggle(Builder builder) {
        this.label = builder.label;
        this.tooltip = builder.tooltip;
        this.getter = builder.getter;
        this.setter = builder.setter;
    }

    public static Builder builder(String label) {
        return new Builder(label);
    }

    public boolean value() {
        return this.getter.getAsBoolean();
    }

    /** What a click does: writes the opposite of the current value. */
    public void flip() {
        this.setter.accept(!this.value());
    }

    public static final class Builder {
        private final String label;
        private String tooltip;
        private BooleanSupplier getter;
        private Consumer<Boolean> setter;

        private Builder(String label) {
            this.label = label;
        }

        public Builder value(BooleanSupplier getter, Consumer<Boolean> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder tooltip(String tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public UIToggle build() {
            return new UIToggle(this);
        }
    }
}
