// Stand-in for the_vault's InventoryHudModule: what the HUD and its editor call on a module.
package iskallia.vault.client.render.hud.module;

import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;

import java.util.List;

public interface InventoryHudModule<C extends ModuleRenderContext> {
    boolean isHidden(C context);

    void render(C context);

    HudPosition getPosition();

    void setPosition(HudPosition position);

    float getScale();

    void resetToDefaultPosition();

    List<ModuleSetting> getSettings();
}
