/*
 * Two entry points feed one private render: the public method takes a container slot, and the
 * hotbar handler works out where each of the nine hotbar slots sits on screen. The private render
 * draws only when the config flag is on, the stack is a Vault Compass and CompassTargetView
 * reports ABOVE or BELOW. It then pushes the pose, draws a 16x16 gradient over the slot and
 * restores the render state.
 */
package hu.sellalix.vaultdisplay.client.compass;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.math.Matrix4f;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.init.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.client.gui.GuiUtils;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Tints the slot holding the Vault Compass with a gradient showing whether
 * the compass target is above or below the player.
 */
public final class CompassSlotTint {

    /**
     * ARGB with alpha 0xB0 (176), so the tint is partly see-through over the item.
     */
    private static final int COLOR_ABOVE = 0xB07BE86F;
    private static final int COLOR_BELOW = 0xB0FF5555;
    private static final int TRANSPARENT = 0;

    private static final int SLOT_SIZE = 16;

    private CompassSlotTint() {}

    public static void render(PoseStack poseStack, Slot slot) {
        if (slot == null) return;
        // A null slot draws nothing; otherwise the slot's stack and its two position fields go to
        // the shared render.
        render(poseStack, slot.m_7993_(), slot.f_40220_, slot.f_40221_);
    }

    /** After the hotbar is drawn, tints each hotbar slot holding the compass. */
    @SubscribeEvent
    public static void onRenderHotbar(RenderGameOverlayEvent.PostLayer event) {
        // Every other overlay layer is ignored, so the tint is drawn once per frame, just after
        // the hotbar.
        if (event.getOverlay() != ForgeIngameGui.HOTBAR_ELEMENT) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91066_.f_92062_) return;
        // Centres the slot row at half the screen width, then adds 2 plus 20 per slot; for a width
        // of 480, slot 0 lands at 152 and slot 8 at 312.
        int x = event.getWindow().m_85445_() / 2 - 90;
        int y = event.getWindow().m_85446_() - SLOT_SIZE - 3;
        // Inventory entries 0 to 8 are the ones drawn in the hotbar row.
        for (int slot = 0; slot < 9; slot++) {
            render(event.getMatrixStack(), player.m_150109_().f_35974_.get(slot),
                    x + 2 + slot * 20, y);
        }
    }

    private static void render(PoseStack poseStack, ItemStack stack, int x, int y) {
        if (!VaultDisplayConfig.get().compassHeightMarker) return;
        if (stack == null || stack.m_41619_()
                || stack.m_41720_() != ModItems.VAULT_COMPASS) return;

        CompassTargetView.Height height = CompassTargetView.read();
        // A target that is level or unknown leaves the slot untinted.
        if (height == null || height == CompassTargetView.Height.LEVEL) return;

        boolean up = height == CompassTargetView.Height.ABOVE;
        int color = up ? COLOR_ABOVE : COLOR_BELOW;

        // drawn without depth testing; restored at the end
        RenderSystem.m_69465_();

        // lift the tint above the item icon
        poseStack.m_85836_();
        poseStack.m_85837_(0.0, 0.0, 100.0);

        Matrix4f matrix = poseStack.m_85850_().m_85861_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();
        MultiBufferSource.BufferSource bufferSource =
                MultiBufferSource.m_109898_(bufferBuilder);

        // opaque on the side the target lies, fading to clear on the other
        GuiUtils.drawGradientRect(matrix, -99, x, y, x + SLOT_SIZE, y + SLOT_SIZE,
                up ? color : TRANSPARENT, up ? TRANSPARENT : color);
        bufferSource.m_109911_();

        poseStack.m_85849_();
        RenderSystem.m_69482_();
    }
}
