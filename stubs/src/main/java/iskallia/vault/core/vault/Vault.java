// Stand-in for the_vault's Vault: the vault's data under typed keys.
package iskallia.vault.core.vault;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;
import iskallia.vault.core.vault.objective.Objectives;
import iskallia.vault.core.vault.player.Listeners;
import iskallia.vault.core.vault.stat.StatsCollector;

import java.util.UUID;

public class Vault extends DataObject {
    public static final FieldKey<UUID> ID = new FieldKey<>("id");
    public static final FieldKey<Objectives> OBJECTIVES = new FieldKey<>("objectives");
    public static final FieldKey<Listeners> LISTENERS = new FieldKey<>("listeners");
    public static final FieldKey<StatsCollector> STATS = new FieldKey<>("stats");
}
