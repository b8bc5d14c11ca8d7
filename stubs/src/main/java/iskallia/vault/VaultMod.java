// Stand-in for the_vault's main mod class: its resource ids.
package iskallia.vault;

import net.minecraft.resources.ResourceLocation;

public class VaultMod {
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("the_vault", path);
    }
}
