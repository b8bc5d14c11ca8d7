package hu.sellalix.vaultdisplay.client.minimap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Remembers Xaero's minimap switches when a vault is entered and puts them back
 * the way they were found when the vault is left.
 */
public final class MinimapOutsideVault {

    private static final Logger LOGGER = LogManager.getLogger("VaultDisplay");

    /** True between entering a vault and leaving it. */
    private static boolean inVault;

    /** What was switched on when the vault was entered. */
    private static XaeroMinimapOptions.State beforeVault;

    /**
     * Set after the first notice, so reportOnce logs at most once per run.
     */
    private static boolean reported;

    private MinimapOutsideVault() {
    }

    /**
     * Records the switches on the first entry; repeated calls before leaving
     * keep the state from before the vault.
     */
    public static void enteredVault() {
        if (inVault) {
            return;
        }

        // beforeVault is null when the switches could not be read.
        inVault = true;
        beforeVault = XaeroMinimapOptions.read();
    }

    /**
     * The vault is over; restores the switches recorded on entry.
     *
     * @return true when a vault was left but its recorded switches could not be
     *         written back.
     */
    public static boolean leftVault() {
        if (!inVault) {
            return false;
        }

        // Cleared before writing, so a failed write is not tried again by a later call.
        inVault = false;
        XaeroMinimapOptions.State state = beforeVault;
        beforeVault = null;

        // Also true when entry recorded null, since write refuses a null state.
        return !XaeroMinimapOptions.write(state);
    }

    /** Drops the recorded state without restoring anything. */
    public static void forget() {
        inVault = false;
        beforeVault = null;
    }

    /** Logs the notice only once. */
    public static void reportOnce() {
        if (reported) {
            return;
        }

        reported = true;
        LOGGER.info("Leaving Xaero's minimap alone outside vaults (the_vault's minimap integration is cancelled while there is no vault).");
    }
}
