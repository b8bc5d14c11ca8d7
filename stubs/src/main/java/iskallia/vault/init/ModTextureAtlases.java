// Stand-in for the_vault's ModTextureAtlases: the ids of its texture atlases.
package iskallia.vault.init;

import iskallia.vault.VaultMod;
import net.minecraft.resources.ResourceLocation;

public final class ModTextureAtlases {
    public static final ResourceLocation SCREEN = VaultMod.id("textures/atlas/screen");
}
