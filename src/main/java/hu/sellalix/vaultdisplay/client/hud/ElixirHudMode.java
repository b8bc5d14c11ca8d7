package hu.sellalix.vaultdisplay.client.hud;

import hu.sellalix.vaultdisplay.config.ElixirHudSettings;

/** What the Elixir Sources HUD shows. */
public enum ElixirHudMode {
    /** Every source, with ??? for the ones not recognised yet. */
    ALL("All"),

    /**
     * Only the sources whose value is known, estimates included. Unknown rows are hidden rather
     * than shown as ???.
     */
    DISCOVERED("Discovered"),

    /** Only the most valuable source seen so far. */
    BEST("Best only"),

    /** The list is off, and so is the tracking behind it. */
    DISABLED("Disabled");

    private final String displayName;

    ElixirHudMode(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Cycles in declaration order and wraps from DISABLED back to ALL, so reordering the constants
     * changes the order the settings button steps through.
     */
    public ElixirHudMode next() {
        ElixirHudMode[] all = values();
        return all[(ordinal() + 1) % all.length];
    }

    /**
     * Matches constant names ignoring case. Null, unknown or renamed values all fall back to ALL,
     * so renaming a constant resets saved settings to ALL.
     */
    public static ElixirHudMode parse(String raw) {
        if (raw != null) {
            for (ElixirHudMode mode : values()) {
                if (mode.name().equalsIgnoreCase(raw)) {
                    return mode;
                }
            }
        }
        return ALL;
    }

    public static ElixirHudMode current() {
        return parse(ElixirHudSettings.get().mode);
    }
}
