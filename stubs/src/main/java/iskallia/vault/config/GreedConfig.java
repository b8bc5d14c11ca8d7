// Stand-in for the_vault's greed config: reputation needed per greed tier.
package iskallia.vault.config;

import java.util.HashMap;
import java.util.Map;

public class GreedConfig {
    /** Tier -> reputation threshold, fed by tests. */
    public final Map<Integer, Integer> reputationThresholds = new HashMap<>();

    public int getReputationThreshold(int tier) {
        return reputationThresholds.getOrDefault(tier, 0);
    }
}
