// Stand-in for Xaero's minimap BuiltInInfoDisplays: the coordinates line.
package xaero.hud.minimap.info;

public class BuiltInInfoDisplays {
    public static final InfoDisplay<Boolean> COORDINATES = new InfoDisplay<>(true);
}
