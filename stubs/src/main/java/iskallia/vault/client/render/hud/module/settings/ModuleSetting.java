// Stand-in for the_vault's ModuleSetting: one entry in a HUD module's settings panel.
package iskallia.vault.client.render.hud.module.settings;

import net.minecraft.network.chat.Component;

public abstract class ModuleSetting {
    public final String id;
    public final Component name;
    public final Component description;

    protected ModuleSetting(String id, Component name, Component description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
