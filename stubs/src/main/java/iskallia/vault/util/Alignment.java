// Stand-in for the_vault's Alignment: horizontal and vertical anchors of a HUD element.
package iskallia.vault.util;

public final class Alignment {
    public enum Horizontal { LEFT, CENTER, RIGHT }

    public enum Vertical { TOP, MIDDLE, BOTTOM }
}
