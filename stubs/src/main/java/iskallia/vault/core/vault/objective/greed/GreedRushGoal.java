// Stand-in for the_vault's GreedRushGoal: a player's greed rush bars and source values.
package iskallia.vault.core.vault.objective.greed;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;

public class GreedRushGoal extends DataObject {
    public static final FieldKey<Integer> COMPLETED_BARS = new FieldKey<>("completed_bars");
    public static final FieldKey<Integer> WOODEN_CHEST = new FieldKey<>("wooden_chest");
    public static final FieldKey<Integer> GILDED_CHEST = new FieldKey<>("gilded_chest");
    public static final FieldKey<Integer> LIVING_CHEST = new FieldKey<>("living_chest");
    public static final FieldKey<Integer> ORNATE_CHEST = new FieldKey<>("ornate_chest");
    public static final FieldKey<Integer> COIN_STACKS = new FieldKey<>("coin_stacks");
    public static final FieldKey<Integer> ORES = new FieldKey<>("ores");
    public static final FieldKey<Integer> LEGACY_MOBS = new FieldKey<>("legacy_mobs");
}
