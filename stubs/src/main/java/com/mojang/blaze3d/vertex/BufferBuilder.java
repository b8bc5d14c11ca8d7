// Stand-in for Mojang's BufferBuilder: records each finished vertex (position as given, colour).
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float r, float g, float b, float a) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, r, g, b, a;

    @Override
    public VertexConsumer m_85982_(Matrix4f pose, float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    /**
     * The normal is dropped here, whereas Minecraft's BufferBuilder writes it into the vertex.
     */
    @Override
    public VertexConsumer m_85977_(Matrix3f normal, float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, r, g, b, a));
    }
}
