// Stand-in for the_vault's ModKeybinds: the key the mod reads (settable by tests).
package iskallia.vault.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

public class ModKeybinds {
    public static KeyMapping bountyStatusKey =
        new KeyMapping("key.the_vault.bounty_status", KeyConflictContext.IN_GAME, InputConstants.f_84822_, "key.category.the_vault");
}
