// Stand-in for the_vault's GodAltarOverlay: the stock god altar HUD; counts its renders.
package iskallia.vault.client.gui.overlay;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraftforge.client.gui.ForgeIngameGui;

public class GodAltarOverlay {
    public int renders;

    public void render(ForgeIngameGui gui, PoseStack poseStack, float partialTicks, int width, int height) {
        this.renders++;
    }
}
