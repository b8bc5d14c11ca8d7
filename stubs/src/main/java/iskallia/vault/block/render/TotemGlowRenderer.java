// Stand-in for the_vault's TotemGlowRenderer: a totem's block entity renderer that counts the frames it drew.
package iskallia.vault.block.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

public class TotemGlowRenderer {
    public int framesDrawn;

    /** render(); the first parameter is the totem's block entity. */
    public void m_6922_(Object totem, float partialTicks, PoseStack poseStack, MultiBufferSource buffers,
                        int light, int overlay) {
        framesDrawn++;
    }
}
