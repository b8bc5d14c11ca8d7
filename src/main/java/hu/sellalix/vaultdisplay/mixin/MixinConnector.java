/*
 * Registers the vaultdisplay.mixins.json configuration with Mixin when the connector's connect
 * method is called.
 */
package hu.sellalix.vaultdisplay.mixin;

import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.connect.IMixinConnector;

public class MixinConnector implements IMixinConnector {

    @Override
    public void connect() {
        Mixins.addConfigurations("vaultdisplay.mixins.json");
    }
}
