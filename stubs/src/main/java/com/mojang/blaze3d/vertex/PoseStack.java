// Stand-in for Mojang's PoseStack: a stack of poses that tracks translation only.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    public final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(0, 0, 0)));
    }

    /** pushPose */
    public void m_85836_() {
        Matrix4f top = poses.peek().pose;
        poses.push(new Pose(new Matrix4f(top.x, top.y, top.z)));
    }

    /** popPose */
    public void m_85849_() {
        poses.pop();
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        Matrix4f top = poses.peek().pose;
        // Only adds to the offset; Minecraft multiplies a translation into the full pose matrix,
        // so earlier rotations and scales affect it.
        top.x += (float) x;
        top.y += (float) y;
        top.z += (float) z;
    }

    /** last */
    public Pose m_85850_() {
        return poses.peek();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal = new Matrix3f();

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        /** pose */
        public Matrix4f m_85861_() {
            return pose;
        }

        /** normal */
        public Matrix3f m_85864_() {
            return normal;
        }
    }
}
