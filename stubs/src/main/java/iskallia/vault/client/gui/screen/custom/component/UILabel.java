// Stand-in for the_vault's UILabel: a line of text, here a section heading.
package iskallia.vault.client.gui.screen.custom.component;

public final class UILabel {
    public final String text;

    private UILabel(String text) {
        this.text = text;
    }

    public static UILabel section(String text) {
        return new UILabel(text);
    }
}
