// Stand-in for the_vault's UISpacer: vertical space between components.
package iskallia.vault.client.gui.screen.custom.component;

public final class UISpacer {
    public final int height;

    private UISpacer(int height) {
        this.height = height;
    }

    public static UISpacer small() {
        return new UISpacer(4);
    }
}
