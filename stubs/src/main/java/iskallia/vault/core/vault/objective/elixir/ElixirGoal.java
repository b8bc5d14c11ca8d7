// Stand-in for the_vault's ElixirGoal: a player's elixir progress and tasks.
package iskallia.vault.core.vault.objective.elixir;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;

import java.util.List;

public class ElixirGoal extends DataObject {
    public static final FieldKey<Integer> CURRENT = new FieldKey<>("current");
    public static final FieldKey<Integer> TARGET = new FieldKey<>("target");
    public static final FieldKey<List<ElixirTask>> TASKS = new FieldKey<>("tasks");
}
