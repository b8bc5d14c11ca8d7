// Stand-in for the_vault's GreedRushObjective: each player's greed rush goal.
package iskallia.vault.core.vault.objective;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;
import iskallia.vault.core.vault.objective.greed.GreedRushGoal;

import java.util.LinkedHashMap;
import java.util.UUID;

public class GreedRushObjective extends DataObject {
    public static final FieldKey<GoalMap> GOALS = new FieldKey<>("goals");

    public static class GoalMap extends LinkedHashMap<UUID, GreedRushGoal> {
    }
}
