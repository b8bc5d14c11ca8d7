// Stand-in for the_vault's RebirthObjective: the trial's fight state.
package iskallia.vault.core.vault.objective;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;

public class RebirthObjective extends DataObject {
    public static final FieldKey<Boolean> FIGHT_STARTED = new FieldKey<>("fight_started");
    public static final FieldKey<Boolean> TRIAL_ENDED = new FieldKey<>("trial_ended");
    public static final FieldKey<Integer> CURRENT_PHASE = new FieldKey<>("current_phase");
}
