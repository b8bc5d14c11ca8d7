package hu.sellalix.vaultdisplay;

import hu.sellalix.vaultdisplay.config.ElixirHudSettings;
import hu.sellalix.vaultdisplay.config.GodAltarHudSettings;
import hu.sellalix.vaultdisplay.config.GreedHudSettings;
import hu.sellalix.vaultdisplay.config.OreHudSettings;
import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;
import hu.sellalix.vaultdisplay.network.VaultDisplayNetwork;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's entry point: registers the wire protocol and, on the client, loads the settings files.
 */
@Mod("vaultdisplay")
public class VaultDisplay {

    public VaultDisplay() {
        VaultDisplayNetwork.register();
        // The same list /vaultdisplay reload reads.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            VaultDisplayConfig.load();
            ElixirHudSettings.load();
            GreedHudSettings.load();
            OreHudSettings.load();
            GodAltarHudSettings.load();
        });
    }
}
