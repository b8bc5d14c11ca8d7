// Stand-in for the_vault's UISlider: a 0..1 slider with a value text and a setter.
package iskallia.vault.client.gui.screen.custom.component;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class UISlider {
    public final String label;
    public String tooltip;
    private final Supplier<String> valueText;
    private final Supplier<Float> position;
    private final Consumer<Float> setter;

    private UISlider(String label, Supplier<String> valueText, Supplier<Float> position, Consumer<Float> setter) {
        this.label = label;
        this.valueText = valueText;
        this.position = position;
        this.setter = setter;
    }

    public static UISlider of(String label, Supplier<String> valueText, Supplier<Float> position, Consumer<Float> setter) {
        return new UISlider(label, valueText, position, setter);
    }

    public UISlider tooltip(String tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public String valueText() {
        return this.valueText.get();
    }

    public float position() {
        return this.position.get();
    }

    /** What a drag does: hands the new position (0..1) to the setter. */
    public void setValue(float position) {
        this.setter.accept(position);
    }
}
