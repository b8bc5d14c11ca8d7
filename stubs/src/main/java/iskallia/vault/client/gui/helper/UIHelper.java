// Stand-in for the_vault's UIHelper: only its tick time format.
package iskallia.vault.client.gui.helper;

public final class UIHelper {
    /** Ticks as minutes:seconds, e.g. 1300 ticks gives "01:05". */
    public static String formatTimeString(long ticks) {
        long seconds = Math.max(0, ticks) / 20;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
