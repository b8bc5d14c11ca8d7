/*
 * Makes the elixir orb message readable through ElixirOrbPacket, exposing its position and size by
 * shadowing its private fields. At the start of spawnParticles, each message goes to
 * ElixirSourceTracker. Spawning is cancelled afterwards only when both elixir options allow it, so
 * tracking happens whether or not particles are shown.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.client.elixir.ElixirOrbPacket;
import hu.sellalix.vaultdisplay.client.elixir.ElixirSourceTracker;
import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.network.message.SummonElixirOrbMessage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SummonElixirOrbMessage.class, remap = false)
public abstract class SummonElixirOrbMessage_ElixirOrbMixin implements ElixirOrbPacket {

    /**
     * Shadowed final fields give the interface getters below direct read access to the message's
     * own private data.
     */
    @Shadow @Final private double x;
    @Shadow @Final private double y;
    @Shadow @Final private double z;
    @Shadow @Final private int size;

    @Override
    public double vaultdisplay$x() {
        return this.x;
    }

    @Override
    public double vaultdisplay$y() {
        return this.y;
    }

    @Override
    public double vaultdisplay$z() {
        return this.z;
    }

    @Override
    public int vaultdisplay$size() {
        return this.size;
    }

    /**
     * The handler is static because spawnParticles is static and receives the message as its
     * argument instead of as this.
     */
    @Inject(method = "spawnParticles", at = @At("HEAD"), cancellable = true, remap = false)
    private static void vaultdisplay$onSpawnParticles(SummonElixirOrbMessage message, CallbackInfo ci) {
        // The instanceof pattern reaches the interface this mixin adds at load time; the compiler
        // cannot see that SummonElixirOrbMessage implements it.
        if (message instanceof ElixirOrbPacket packet) {
            ElixirSourceTracker.onOrbPacket(packet);
        }

        VaultDisplayConfig config = VaultDisplayConfig.get();
        // Both flags are required, so with elixirFeatures off the particles still spawn even if
        // elixirParticlesHidden is set.
        if (config.elixirFeatures && config.elixirParticlesHidden) {
            ci.cancel();
        }
    }
}
