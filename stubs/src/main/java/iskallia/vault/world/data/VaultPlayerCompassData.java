// Stand-in for the_vault's VaultPlayerCompassData: each player's compass mode on the client, filled by tests.
package iskallia.vault.world.data;

import iskallia.vault.item.VaultCompassMode;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VaultPlayerCompassData {
    public static final Map<UUID, CompassInfo> CLIENT = new HashMap<>();

    public static class CompassInfo {
        private final VaultCompassMode mode;

        public CompassInfo(VaultCompassMode mode) {
            this.mode = mode;
        }

        public VaultCompassMode getMode() {
            return mode;
        }
    }
}
