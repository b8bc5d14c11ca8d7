/*
 * Exposes the greed pixels message's position, target entity id and value through GreedPixelPacket
 * by shadowing its private fields. Each message is then handed to ElixirSourceTracker at the start
 * of spawnParticles. Unlike the elixir orb hook, this injection is not cancellable, so greed pixel
 * particles always spawn.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.client.elixir.ElixirSourceTracker;
import hu.sellalix.vaultdisplay.client.greed.GreedPixelPacket;

import iskallia.vault.network.message.SummonGreedPixelsMessage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SummonGreedPixelsMessage.class, remap = false)
public abstract class SummonGreedPixelsMessage_GreedPixelsMixin implements GreedPixelPacket {

    /**
     * These fields are shadowed as final and only read, so the message's data is never changed
     * here.
     */
    @Shadow @Final private double x;
    @Shadow @Final private double y;
    @Shadow @Final private double z;
    @Shadow @Final private int targetEntityId;
    @Shadow @Final private int value;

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
    public int vaultdisplay$targetEntityId() {
        return this.targetEntityId;
    }

    @Override
    public int vaultdisplay$value() {
        return this.value;
    }

    /**
     * HEAD makes the tracker see the message before any particle is created, matching the order
     * used for elixir orbs.
     */
    @Inject(method = "spawnParticles", at = @At("HEAD"), remap = false)
    private static void vaultdisplay$onSpawnParticles(SummonGreedPixelsMessage message, CallbackInfo ci) {
        // The cast goes through the interface added by this mixin; a static handler has no other
        // typed way to reach the shadowed fields.
        if (message instanceof GreedPixelPacket packet) {
            ElixirSourceTracker.onGreedPixels(packet);
        }
    }
}
