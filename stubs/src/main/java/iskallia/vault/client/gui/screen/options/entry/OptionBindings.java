// Stand-in for the_vault's OptionBindings: only its percent text.
package iskallia.vault.client.gui.screen.options.entry;

public final class OptionBindings {
    /** 1.25 gives "125%". */
    public static String percent(double value) {
        return Math.round(value * 100.0) + "%";
    }
}
