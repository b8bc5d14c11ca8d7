// Stand-in for the_vault's ElixirTask: a source of elixir and its amount.
package iskallia.vault.core.vault.objective.elixir;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;

public class ElixirTask extends DataObject {
    public static final FieldKey<Integer> ELIXIR = new FieldKey<>("elixir");
}
