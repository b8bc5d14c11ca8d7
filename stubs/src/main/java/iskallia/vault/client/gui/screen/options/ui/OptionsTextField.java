// Stand-in for the_vault's OptionsTextField: the search box's text.
package iskallia.vault.client.gui.screen.options.ui;

public class OptionsTextField {
    private String value = "";

    public String value() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
