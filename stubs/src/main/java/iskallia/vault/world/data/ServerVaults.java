// Stand-in for the_vault's ServerVaults: the vault running in each server level.
package iskallia.vault.world.data;

import iskallia.vault.core.vault.Vault;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.Level;

public class ServerVaults {
    private static final Map<Level, Vault> VAULTS = new IdentityHashMap<>();

    public static Optional<Vault> get(Level level) {
        return Optional.ofNullable(VAULTS.get(level));
    }

    /** Fed by tests; null removes the level's vault. */
    public static void set(Level level, Vault vault) {
        VAULTS.put(level, vault);
    }
}
