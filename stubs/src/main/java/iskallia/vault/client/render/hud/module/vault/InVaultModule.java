// Stand-in for the_vault's InVaultModule: a HUD module drawn inside a vault and in the HUD editor.
package iskallia.vault.client.render.hud.module.vault;

import iskallia.vault.client.render.hud.module.AbstractHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.player.Listener;
import iskallia.vault.core.vault.player.Listeners;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public abstract class InVaultModule<C extends ModuleRenderContext> extends AbstractHudModule<C> {

    protected InVaultModule(String id, String name, String description) {
        super(id, name, description);
    }

    /** The editor draws renderEditing; in game, renderVault runs only while a vault is active. */
    @Override
    protected void renderModule(C context) {
        if (context.isEditing()) {
            renderEditing(context);
            return;
        }
        Vault vault = ClientVaults.getActive().orElse(null);
        if (vault != null) {
            renderVault(context, vault, listenerOf(vault));
        }
    }

    protected abstract void renderVault(C context, Vault vault, Listener listener);

    protected abstract void renderEditing(C context);

    /** The local player's listener in the vault, or null. */
    private static Listener listenerOf(Vault vault) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !vault.has(Vault.LISTENERS)) {
            return null;
        }
        Listeners listeners = vault.get(Vault.LISTENERS);
        return listeners != null && listeners.contains(player.m_142081_()) ? listeners.get(player.m_142081_()) : null;
    }
}
