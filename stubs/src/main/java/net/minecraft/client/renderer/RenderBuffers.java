// Stand-in for Minecraft's RenderBuffers: holds the world's buffer source.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

public class RenderBuffers {
    public final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(new BufferBuilder());

    /** bufferSource */
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
