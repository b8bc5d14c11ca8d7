// Stand-in for Minecraft's AbstractContainerScreen: records each slot it renders.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

/**
 * Only records each slot; Minecraft draws its item.
 */
public class AbstractContainerScreen<T> extends Screen {
    public final List<Slot> renderedSlots = new ArrayList<>();

    public AbstractContainerScreen(Component title) {
        super(title);
    }

    public void renderSlot(PoseStack poseStack, Slot slot) {
        renderedSlots.add(slot);
    }
}
