// Stand-in for the_vault's InventoryHudRenderer: holds the HUD modules and draws them as the HUD and its editor do.
package iskallia.vault.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.client.render.hud.module.CompassHudModule;
import iskallia.vault.client.render.hud.module.InventoryHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.vault.VaultMinimapModule;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class InventoryHudRenderer {
    private static final List<InventoryHudModule> MODULES = new ArrayList<>();

    /** Fills the list with the_vault's own modules (mixin target). */
    public static void initModules() {
        MODULES.clear();
        MODULES.add(new CompassHudModule());
        MODULES.add(new VaultMinimapModule());
    }

    public static List<InventoryHudModule> getModules() {
        return MODULES;
    }

    /** The in-game HUD: every module that is not hidden. */
    public static void render(PoseStack poseStack, float partialTicks) {
        ModuleRenderContext context = new ModuleRenderContext(poseStack, partialTicks, false);
        for (InventoryHudModule module : MODULES) {
            if (!module.isHidden(context)) {
                module.render(context);
            }
        }
    }

    /** The HUD editor: every module, hidden or not, in editing mode. */
    public static void renderEditor(PoseStack poseStack, float partialTicks) {
        ModuleRenderContext context = new ModuleRenderContext(poseStack, partialTicks, true);
        for (InventoryHudModule module : MODULES) {
            module.render(context);
        }
    }
}
