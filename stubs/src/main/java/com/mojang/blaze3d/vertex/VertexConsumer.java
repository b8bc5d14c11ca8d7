// Stand-in for Mojang's VertexConsumer: takes vertices one call at a time.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

public interface VertexConsumer {
    /** vertex */
    VertexConsumer m_85982_(Matrix4f pose, float x, float y, float z);

    /** color */
    VertexConsumer m_85950_(float r, float g, float b, float a);

    /** normal */
    VertexConsumer m_85977_(Matrix3f normal, float x, float y, float z);

    /** endVertex */
    void m_5752_();
}
