// Stand-in for the_vault's ToggleButtonSetting: a button showing a value; press() runs its action.
package iskallia.vault.client.render.hud.module.settings;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class ToggleButtonSetting extends ModuleSetting {
    private final Supplier<String> value;
    private final Runnable onPress;

    public ToggleButtonSetting(String id, Component name, Component description, Supplier<String> value, Runnable onPress) {
        super(id, name, description);
        this.value = value;
        this.onPress = onPress;
    }

    public String getValue() {
        return value.get();
    }

    public void press() {
        onPress.run();
    }
}
