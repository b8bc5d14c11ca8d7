// Stand-in for the_vault's ModuleRenderContext: what a HUD module is drawn with.
package iskallia.vault.client.render.hud.module.context;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModuleRenderContext {
    private final PoseStack poseStack;
    private final float partialTicks;
    private final boolean editing;

    public ModuleRenderContext(PoseStack poseStack, float partialTicks, boolean editing) {
        this.poseStack = poseStack;
        this.partialTicks = partialTicks;
        this.editing = editing;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    public boolean isEditing() {
        return editing;
    }
}
