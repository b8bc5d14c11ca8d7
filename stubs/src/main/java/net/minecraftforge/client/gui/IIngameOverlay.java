// Stand-in for Forge's IIngameOverlay: one layer of the in-game HUD.
package net.minecraftforge.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public interface IIngameOverlay {
    void render(ForgeIngameGui gui, PoseStack poseStack, float partialTick, int width, int height);
}
