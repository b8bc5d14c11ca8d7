// Stand-in for the_vault's OptionsCanvas: records every draw it is asked for.
package iskallia.vault.client.gui.screen.options.ui;

import iskallia.vault.client.atlas.TextureAtlasRegion;
import iskallia.vault.client.gui.framework.render.NineSlice;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class OptionsCanvas {
    /** kind is nineSlice, sprite, item, fill or text; subject is the region, item or text. */
    public record Draw(String kind, Object subject, float x, float y, float width, float height, int color) {}

    public final List<Draw> draws = new ArrayList<>();

    public void nineSlice(NineSlice.TextureRegion region, float x, float y, float width, float height) {
        this.draws.add(new Draw("nineSlice", region, x, y, width, height, 0));
    }

    public void sprite(TextureAtlasRegion region, float x, float y) {
        this.draws.add(new Draw("sprite", region, x, y, 0.0F, 0.0F, 0));
    }

    public void sprite(TextureAtlasRegion region, float x, float y, float width, float height) {
        this.draws.add(new Draw("sprite", region, x, y, width, height, 0));
    }

    public void item(ItemStack item, float x, float y, float size) {
        this.draws.add(new Draw("item", item, x, y, size, size, 0));
    }

    public void fill(float x, float y, float width, float height, int color) {
        this.draws.add(new Draw("fill", null, x, y, width, height, color));
    }

    public void text(String text, float x, float y, int color, boolean shadow) {
        this.draws.add(new Draw("text", text, x, y, 0.0F, 0.0F, color));
    }
}
