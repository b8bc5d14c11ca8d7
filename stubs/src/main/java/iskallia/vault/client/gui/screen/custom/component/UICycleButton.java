// Stand-in for the_vault's UICycleButton: shows a value; a click runs its callback.
package iskallia.vault.client.gui.screen.custom.component;

import java.util.function.Supplier;

/**
 * Value text comes fresh from its supplier on each call; click just runs the callback.
 */
public final class UICycleButton {
    public final String label;
    public String tooltip;
    private final Supplier<String> valueText;
    private final Runnable onClick;

    private UICycleButton(String label, Supplier<String> valueText, Runnable onClick) {
        this.label = label;
        this.valueText = valueText;
        this.onClick = onClick;
    }

    public static UICycleButton of(String label, Supplier<String> valueText, Runnable onClick) {
        return new UICycleButton(label, valueText, onClick);
    }

    public UICycleButton tooltip(String tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public String valueText() {
        return this.valueText.get();
    }

    public void click() {
        this.onClick.run();
    }
}
