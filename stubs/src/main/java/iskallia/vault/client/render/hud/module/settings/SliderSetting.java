// Stand-in for the_vault's SliderSetting: a 0..1 slider; setValue() runs its callback.
package iskallia.vault.client.render.hud.module.settings;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class SliderSetting extends ModuleSetting {
    private final Supplier<Component> label;
    private final Supplier<Float> value;
    private final Consumer<Float> onChange;

    public SliderSetting(String id, Component name, Component description, Supplier<Component> label,
                         Supplier<Float> value, Consumer<Float> onChange) {
        super(id, name, description);
        this.label = label;
        this.value = value;
        this.onChange = onChange;
    }

    public Component getLabel() {
        return label.get();
    }

    public float getValue() {
        return value.get();
    }

    public void setValue(float newValue) {
        onChange.accept(newValue);
    }
}
