// Stand-in for the_vault's WorldRules: whether this player may change the world's rules.
package iskallia.vault.client.gui.screen.options;

public final class WorldRules {
    /** Set by a test: owner or op. */
    public static boolean editable;

    public static boolean canEdit() {
        return editable;
    }
}
