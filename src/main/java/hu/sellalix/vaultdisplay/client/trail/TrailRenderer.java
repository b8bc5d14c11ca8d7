/*
 * Each frame, after the level is drawn, reads PlayerTrail's state and draws it as coloured lines,
 * but only when TrailKeybinds.showing() allows. While tracking, the explored step links and the
 * origin marker are drawn first; the recent trail and then the way back follow. Every shape is
 * broken into straight segments, and each segment goes through line() as a pair of vertices into
 * one buffer of a single render type.
 */
package hu.sellalix.vaultdisplay.client.trail;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class TrailRenderer {
    /** How far above a block's floor the trail lines are drawn. */
    private static final double HEIGHT = 0.25;

    /** Height of the post standing over the origin marker. */
    private static final int MARKER_HEIGHT = 3;

    // Line colours, as RGB and alpha.
    private static final float[] COLOR_EXPLORED = rgba(0x6FA8DC, 56);
    private static final float[] COLOR_TRAIL = rgba(0x6FD3FF, 192);
    private static final float[] COLOR_WAY_BACK = rgba(0x7BE86F, 255);
    private static final float[] COLOR_ORIGIN = rgba(0xFFC83D, 224);

    private TrailRenderer() {}

    @SubscribeEvent
    public static void onRenderLevelLast(RenderLevelLastEvent event) {
        if (!TrailKeybinds.showing()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        Camera camera = minecraft.f_91063_.m_109153_();
        Vec3 eye = camera.m_90583_();

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        // Draw in world coordinates, relative to the camera.
        poseStack.m_85837_(-eye.f_82479_, -eye.f_82480_, -eye.f_82481_);

        RenderSystem.m_69465_();
        RenderSystem.m_69832_(2.0F);

        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110504_());

        Matrix4f pose = poseStack.m_85850_().m_85861_();
        Matrix3f normal = poseStack.m_85850_().m_85864_();

        // The way back needs no guard of its own here, because wayBack() returns an empty list
        // when tracking is off and drawPath then draws nothing.
        if (PlayerTrail.isTracking()) {
            drawExplored(consumer, pose, normal);
            drawMarker(consumer, pose, normal, PlayerTrail.getOrigin());
        }
        // The way back is added after the trail, in the same buffer, so where both lie over the
        // same blocks the way back is written later.
        drawPath(consumer, pose, normal, PlayerTrail.recent(), COLOR_TRAIL);
        drawPath(consumer, pose, normal, PlayerTrail.wayBack(), COLOR_WAY_BACK);

        buffers.m_109912_(RenderType.m_110504_());
        RenderSystem.m_69482_();
        poseStack.m_85849_();
    }

    /**
     * steps() holds every tracked position with its links, so each link is seen from both of its
     * ends.
     */
    private static void drawExplored(VertexConsumer consumer, Matrix4f pose, Matrix3f normal) {
        for (Map.Entry<BlockPos, List<BlockPos>> entry : PlayerTrail.steps()) {
            BlockPos from = entry.getKey();
            for (BlockPos to : entry.getValue()) {
                // Each connection is recorded from both ends; draw it once.
                if (from.m_121878_() < to.m_121878_()) {
                    drawSegment(consumer, pose, normal, from, to, COLOR_EXPLORED);
                }
            }
        }
    }

    /**
     * Joins each position to the next one, so n positions give n−1 segments, and one or none give
     * nothing. Positions are not checked for adjacency, so two recent positions far apart are
     * joined by one long straight line.
     */
    private static void drawPath(
            VertexConsumer consumer, Matrix4f pose, Matrix3f normal, Iterable<BlockPos> path, float[] color) {
        Iterator<BlockPos> blocks = path.iterator();
        if (!blocks.hasNext()) {
            return;
        }

        BlockPos from = blocks.next();
        while (blocks.hasNext()) {
            BlockPos to = blocks.next();
            drawSegment(consumer, pose, normal, from, to, color);
            from = to;
        }
    }

    /** An outline around the block, and a post standing over its middle. */
    private static void drawMarker(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, BlockPos at) {
        // The origin is null once tracking has been cleared, so the marker is skipped then.
        if (at == null) {
            return;
        }

        double x = at.m_123341_();
        // The outline sits 0.05 above the block's floor, below the trail lines at HEIGHT, so the
        // two stay apart.
        double y = at.m_123342_() + 0.05;
        double z = at.m_123343_();

        line(consumer, pose, normal, x, y, z, x + 1, y, z, COLOR_ORIGIN);
        line(consumer, pose, normal, x + 1, y, z, x + 1, y, z + 1, COLOR_ORIGIN);
        line(consumer, pose, normal, x + 1, y, z + 1, x, y, z + 1, COLOR_ORIGIN);
        line(consumer, pose, normal, x, y, z + 1, x, y, z, COLOR_ORIGIN);

        // The post rises from the centre of the outlined square, MARKER_HEIGHT (3) blocks straight
        // up.
        double centreX = x + 0.5;
        double centreZ = z + 0.5;
        line(consumer, pose, normal, centreX, y, centreZ, centreX, y + MARKER_HEIGHT, centreZ, COLOR_ORIGIN);
    }

    private static void drawSegment(
            VertexConsumer consumer, Matrix4f pose, Matrix3f normal, BlockPos from, BlockPos to, float[] color) {
        // Segments run between block centres, raised by HEIGHT. For example, block (2, 64, -3)
        // becomes the point (2.5, 64.25, -2.5).
        double x1 = from.m_123341_() + 0.5;
        double y1 = from.m_123342_() + HEIGHT;
        double z1 = from.m_123343_() + 0.5;
        double x2 = to.m_123341_() + 0.5;
        double y2 = to.m_123342_() + HEIGHT;
        double z2 = to.m_123343_() + 0.5;
        line(consumer, pose, normal, x1, y1, z1, x2, y2, z2, color);
    }

    /** One line segment, with the line's direction as its normal. */
    private static void line(
            VertexConsumer consumer,
            Matrix4f pose,
            Matrix3f normal,
            double x1,
            double y1,
            double z1,
            double x2,
            double y2,
            double z2,
            float[] color) {
        // The direction is scaled to unit length. For example, (0,0,0) to (3,4,0) has length 5 and
        // gives the normal (0.6, 0.8, 0).
        float dx = (float) (x2 - x1);
        float dy = (float) (y2 - y1);
        float dz = (float) (z2 - z1);
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero-length segment, such as one whose two ends are the same point, is skipped before
        // the division by length.
        if (length == 0) {
            return;
        }
        dx /= length;
        dy /= length;
        dz /= length;

        // Both ends carry the same colour and normal, so the whole segment is one colour.
        consumer.m_85982_(pose, (float) x1, (float) y1, (float) z1)
                .m_85950_(color[0], color[1], color[2], color[3])
                .m_85977_(normal, dx, dy, dz)
                .m_5752_();
        consumer.m_85982_(pose, (float) x2, (float) y2, (float) z2)
                .m_85950_(color[0], color[1], color[2], color[3])
                .m_85977_(normal, dx, dy, dz)
                .m_5752_();
    }

    /**
     * Splits the packed colour into channels from 0 to 1. For example, 0x6FD3FF with alpha 192
     * gives about 0.435, 0.827, 1.0 and 0.753.
     */
    private static float[] rgba(int rgb, int alpha) {
        return new float[] {
            ((rgb >> 16) & 0xFF) / 255.0F,
            ((rgb >> 8) & 0xFF) / 255.0F,
            (rgb & 0xFF) / 255.0F,
            alpha / 255.0F
        };
    }
}
