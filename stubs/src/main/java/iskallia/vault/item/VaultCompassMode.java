// Stand-in for the_vault's VaultCompassMode: what the vault compass points at.
package iskallia.vault.item;

public enum VaultCompassMode {
    /** Not a room mode; for tests. */
    DEFAULT,
    ORE_ROOM,
    CHALLENGE_ROOM
}
