// Stand-in for the_vault's TextureAtlasRegion: a named sprite in an atlas; blits are recorded.
package iskallia.vault.client.atlas;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class TextureAtlasRegion {
    public record Blit(TextureAtlasRegion region, int x, int y, int width, int height) {}

    /** Every blit asked of any region, in order. */
    public static final List<Blit> BLITS = new ArrayList<>();

    public final ResourceLocation atlas;
    public final ResourceLocation sprite;

    private TextureAtlasRegion(ResourceLocation atlas, ResourceLocation sprite) {
        this.atlas = atlas;
        this.sprite = sprite;
    }

    public static TextureAtlasRegion of(ResourceLocation atlas, ResourceLocation sprite) {
        return new TextureAtlasRegion(atlas, sprite);
    }

    public void blit(PoseStack poseStack, int x, int y, int blitOffset, int width, int height) {
        BLITS.add(new Blit(this, x, y, width, height));
    }
}
