// Stand-in for the_vault's IntegrationMinimap: its client tick switches Xaero's minimap back on.
package iskallia.vault.integration;

import net.minecraftforge.event.TickEvent;

import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.info.BuiltInInfoDisplays;

public class IntegrationMinimap {
    public static int ticksRun;

    public static void onClientTick(TickEvent.ClientTickEvent event) {
        ticksRun++;
        BuiltInHudModules.MINIMAP.setActive(true);
        BuiltInInfoDisplays.COORDINATES.setState(true);
    }
}
