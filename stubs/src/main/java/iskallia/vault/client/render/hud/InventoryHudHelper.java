// Stand-in for the_vault's InventoryHudHelper: records the items it is asked to draw.
package iskallia.vault.client.render.hud;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class InventoryHudHelper {
    public record ItemDraw(ItemStack stack, int x, int y, boolean flag) {}

    public static final List<ItemDraw> DRAWN = new ArrayList<>();

    private InventoryHudHelper() {}

    public static void renderScaledGuiItem(PoseStack poseStack, ItemStack stack, int x, int y, boolean flag) {
        DRAWN.add(new ItemDraw(stack, x, y, flag));
    }
}
