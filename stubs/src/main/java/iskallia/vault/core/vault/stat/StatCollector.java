// Stand-in for the_vault's StatCollector: one player's vault stats.
package iskallia.vault.core.vault.stat;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;

public class StatCollector extends DataObject {
    public static final FieldKey<MinedBlocksStat> MINED_BLOCKS = new FieldKey<>("mined_blocks");
}
