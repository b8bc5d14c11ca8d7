// Stand-in for the_vault's ButtonSetting: a labelled button; press() runs its action.
package iskallia.vault.client.render.hud.module.settings;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class ButtonSetting extends ModuleSetting {
    private final Supplier<Component> label;
    private final Runnable onPress;

    public ButtonSetting(String id, Component name, Component description, Supplier<Component> label, Runnable onPress) {
        super(id, name, description);
        this.label = label;
        this.onPress = onPress;
    }

    public Component getLabel() {
        return label.get();
    }

    public void press() {
        onPress.run();
    }
}
