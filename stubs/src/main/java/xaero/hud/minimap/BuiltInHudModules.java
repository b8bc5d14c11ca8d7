// Stand-in for Xaero's minimap BuiltInHudModules: the minimap module.
package xaero.hud.minimap;

import xaero.hud.module.HudModule;

public class BuiltInHudModules {
    public static final HudModule MINIMAP = new HudModule();
}
