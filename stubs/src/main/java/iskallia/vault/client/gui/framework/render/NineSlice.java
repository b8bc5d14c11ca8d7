// Stand-in for the_vault's NineSlice: only its TextureRegion type, named.
package iskallia.vault.client.gui.framework.render;

public final class NineSlice {
    public record TextureRegion(String name) {}
}
