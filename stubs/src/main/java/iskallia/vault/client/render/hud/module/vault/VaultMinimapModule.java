// Stand-in for the_vault's VaultMinimapModule: the vault minimap panel; records each draw.
package iskallia.vault.client.render.hud.module.vault;

import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.player.Listener;
import iskallia.vault.util.Alignment;

import java.util.ArrayList;
import java.util.List;

public class VaultMinimapModule extends InVaultModule<ModuleRenderContext> {
    public final List<ModuleRenderContext> drawn = new ArrayList<>();
    public HudPosition position;
    public float scale;

    public VaultMinimapModule() {
        super("vault_minimap", "Vault Minimap", "Vault minimap");
        resetToDefaultPosition();
    }

    @Override
    protected void renderVault(ModuleRenderContext context, Vault vault, Listener listener) {
        drawn.add(context);
    }

    @Override
    protected void renderEditing(ModuleRenderContext context) {
        drawn.add(context);
    }

    public HudPosition getPosition() {
        return position;
    }

    public void setPosition(HudPosition position) {
        this.position = position;
    }

    /** Mixin target: the stored scale. */
    public float getScale() {
        return scale;
    }

    public void resetToDefaultPosition() {
        position = HudPosition.of(Alignment.Horizontal.RIGHT, Alignment.Vertical.TOP, 0, 0);
        scale = 1.0F;
    }

    public List<ModuleSetting> getSettings() {
        return List.of();
    }
}
