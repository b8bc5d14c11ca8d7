// Stand-in for Forge's RenderGameOverlayEvent: posted around drawing the in-game HUD.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.client.gui.IIngameOverlay;
import net.minecraftforge.eventbus.api.Event;

/**
 * Gives no partial tick or element type, unlike Forge's event, which also offers getPartialTicks
 * and getType.
 */
public class RenderGameOverlayEvent extends Event {
    private final PoseStack poseStack;
    private final Window window;

    public RenderGameOverlayEvent(PoseStack poseStack, Window window) {
        this.poseStack = poseStack;
        this.window = window;
    }

    public PoseStack getMatrixStack() {
        return poseStack;
    }

    public Window getWindow() {
        return window;
    }

    /** Posted after one HUD layer was drawn. */
    public static class PostLayer extends RenderGameOverlayEvent {
        private final IIngameOverlay overlay;

        public PostLayer(PoseStack poseStack, Window window, IIngameOverlay overlay) {
            super(poseStack, window);
            this.overlay = overlay;
        }

        public IIngameOverlay getOverlay() {
            return overlay;
        }
    }
}
