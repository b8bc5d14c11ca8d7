// Stand-in for the_vault's VaultButtonTint: a button's colour scheme.
package iskallia.vault.client.gui.button;

public enum VaultButtonTint { DANGER, INFO, CONFIRM }
