// Stand-in for the_vault's ChestElixirTask: elixir from a chest type.
package iskallia.vault.core.vault.objective.elixir;

import iskallia.vault.core.data.FieldKey;
import iskallia.vault.core.vault.stat.VaultChestType;

public class ChestElixirTask extends ElixirTask {
    public static final FieldKey<VaultChestType> TYPE = new FieldKey<>("type");
}
