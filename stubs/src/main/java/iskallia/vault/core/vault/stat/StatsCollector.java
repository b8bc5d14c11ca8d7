// Stand-in for the_vault's StatsCollector: each player's stats in the vault.
package iskallia.vault.core.vault.stat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StatsCollector {
    /** Fed by tests. */
    public final Map<UUID, StatCollector> byPlayer = new HashMap<>();

    public StatCollector get(UUID player) {
        return byPlayer.get(player);
    }
}
