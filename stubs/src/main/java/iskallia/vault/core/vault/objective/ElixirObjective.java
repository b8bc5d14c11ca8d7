// Stand-in for the_vault's ElixirObjective: each player's elixir goal.
package iskallia.vault.core.vault.objective;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;
import iskallia.vault.core.vault.objective.elixir.ElixirGoal;

import java.util.LinkedHashMap;
import java.util.UUID;

public class ElixirObjective extends DataObject {
    public static final FieldKey<GoalMap> GOALS = new FieldKey<>("goals");

    public static class GoalMap extends LinkedHashMap<UUID, ElixirGoal> {
    }
}
