// Stand-in for the_vault's GodAltarRendererContext: what a god altar task is drawn with.
package iskallia.vault.task.renderer.context;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;

public class GodAltarRendererContext {
    public final PoseStack poseStack;
    public final float partialTicks;
    public final Font font;

    private GodAltarRendererContext(PoseStack poseStack, float partialTicks, Font font) {
        this.poseStack = poseStack;
        this.partialTicks = partialTicks;
        this.font = font;
    }

    public static GodAltarRendererContext forHud(PoseStack poseStack, float partialTicks, Font font) {
        return new GodAltarRendererContext(poseStack, partialTicks, font);
    }
}
