// Stand-in for the_vault's AbstractHudModule: a HUD module with an id, a name and a description.
package iskallia.vault.client.render.hud.module;

import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;

public abstract class AbstractHudModule<C extends ModuleRenderContext> implements InventoryHudModule<C> {
    public final String id;
    public final String name;
    public final String description;

    protected AbstractHudModule(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    @Override
    public void render(C context) {
        renderModule(context);
    }

    protected abstract void renderModule(C context);

    protected int baseWidth(C context) {
        return 0;
    }

    protected int baseHeight(C context) {
        return 0;
    }

    @Override
    public boolean isHidden(C context) {
        return false;
    }
}
