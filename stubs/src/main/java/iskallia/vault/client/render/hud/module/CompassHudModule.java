// Stand-in for the_vault's CompassHudModule: the vault compass panel; records each draw.
package iskallia.vault.client.render.hud.module;

import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.util.Alignment;

import java.util.ArrayList;
import java.util.List;

public class CompassHudModule extends AbstractHudModule<ModuleRenderContext> {
    public final List<ModuleRenderContext> drawn = new ArrayList<>();
    public HudPosition position;
    public float scale;

    public CompassHudModule() {
        super("compass", "Compass", "Vault compass");
        resetToDefaultPosition();
    }

    /** Mixin target. */
    @Override
    protected void renderModule(ModuleRenderContext context) {
        drawn.add(context);
    }

    public HudPosition getPosition() {
        return position;
    }

    public void setPosition(HudPosition position) {
        this.position = position;
    }

    public float getScale() {
        return scale;
    }

    public void resetToDefaultPosition() {
        position = HudPosition.of(Alignment.Horizontal.CENTER, Alignment.Vertical.BOTTOM, 0, 0);
        scale = 1.0F;
    }

    public List<ModuleSetting> getSettings() {
        return List.of();
    }
}
