// Stand-in for the_vault's Listener: a player present in a vault, with its data.
package iskallia.vault.core.vault.player;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;

import net.minecraft.core.BlockPos;

public class Listener extends DataObject {
    public static final FieldKey<BlockPos> COMPASS_TARGET = new FieldKey<>("compass_target");
}
