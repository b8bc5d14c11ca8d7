// Stand-in for Minecraft's MultiBufferSource: hands out a recording vertex buffer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** immediate */
    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    class BufferSource implements MultiBufferSource {
        /** Every render type's vertices go to this one builder. */
        public final BufferBuilder builder;
        /** Each batch ended: its render type, or null for endBatch(). */
        public final List<RenderType> ended = new ArrayList<>();

        public BufferSource(BufferBuilder builder) {
            this.builder = builder;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return builder;
        }

        /** endBatch */
        public void m_109911_() {
            ended.add(null);
        }

        /** endBatch */
        public void m_109912_(RenderType type) {
            ended.add(type);
        }
    }
}
