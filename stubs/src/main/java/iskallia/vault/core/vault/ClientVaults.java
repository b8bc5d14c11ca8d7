// Stand-in for the_vault's ClientVaults: the vault the client is in, if any.
package iskallia.vault.core.vault;

import java.util.Optional;

public class ClientVaults {
    private static Vault active;

    public static Optional<Vault> getActive() {
        return Optional.ofNullable(active);
    }

    /** Fed by tests; null leaves the vault. */
    public static void setActive(Vault vault) {
        active = vault;
    }
}
