package hu.sellalix.vaultdisplay.client.greed;

/**
 * Detects whether the greed rush objective is available by probing for its class without
 * initializing it. Call sites gate on {@link #isPresent()}.
 */
public final class GreedSupport {
    private static final String OBJECTIVE = "iskallia.vault.core.vault.objective.GreedRushObjective";
    /**
     * Probed once, when the class initializes. The result is then fixed.
     */
    private static final boolean PRESENT = lookUp();

    private GreedSupport() {
    }

    public static boolean isPresent() {
        return PRESENT;
    }

    private static boolean lookUp() {
        try {
            // Passing false loads the class without running its static initializers. Catching
            // LinkageError treats a class that fails to link as absent.
            Class.forName(OBJECTIVE, false, GreedSupport.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
