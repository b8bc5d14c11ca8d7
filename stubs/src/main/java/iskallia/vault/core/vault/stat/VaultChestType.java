// Stand-in for the_vault's VaultChestType: the chest kinds.
package iskallia.vault.core.vault.stat;

public enum VaultChestType {
    WOODEN, GILDED, LIVING, ORNATE
}
