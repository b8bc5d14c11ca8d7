// Stand-in for Forge's ForgeIngameGui: the in-game HUD and its named overlay layers.
package net.minecraftforge.client.gui;

public class ForgeIngameGui {
    /** The hotbar layer; the host draws nothing for it. */
    public static final IIngameOverlay HOTBAR_ELEMENT = (gui, poseStack, partialTick, width, height) -> { };
}
