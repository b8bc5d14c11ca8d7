/*
 * Turns anchor names stored as strings back into Alignment constants and a HudPosition, using the
 * caller's default for any name that valueOf rejects, null included.
 */
package hu.sellalix.vaultdisplay.client.hud;

import iskallia.vault.client.render.HudPosition;
import iskallia.vault.util.Alignment;

/**
 * Parses anchors stored by enum name, falling back to a default when the name
 * is missing or unknown.
 */
public final class HudAnchors {

    private HudAnchors() {
    }

    /**
     * Passes the parsed anchors and the unchanged offsets to HudPosition.of.
     */
    public static HudPosition position(String horizontal, String vertical, float offsetX, float offsetY,
                                       Alignment.Horizontal defaultH, Alignment.Vertical defaultV) {
        return HudPosition.of(horizontal(horizontal, defaultH), vertical(vertical, defaultV), offsetX, offsetY);
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for null, and both map to fallback. Matching is case-sensitive, so a lower-case "center"
     * also falls back.
     */
    public static Alignment.Horizontal horizontal(String name, Alignment.Horizontal fallback) {
        try {
            return Alignment.Horizontal.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return fallback;
        }
    }

    public static Alignment.Vertical vertical(String name, Alignment.Vertical fallback) {
        try {
            return Alignment.Vertical.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return fallback;
        }
    }
}
