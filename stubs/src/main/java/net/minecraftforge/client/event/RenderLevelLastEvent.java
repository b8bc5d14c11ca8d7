// Stand-in for Forge's RenderLevelLastEvent: posted after the world is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelLastEvent extends Event {
    private final PoseStack poseStack;

    public RenderLevelLastEvent(PoseStack poseStack) {
        this.poseStack = poseStack;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }
}
