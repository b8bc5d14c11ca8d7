/*
 * Hooks client setup on the mod bus and, inside enqueueWork, registers seven handler classes on
 * the Forge event bus. Registering a class subscribes its static @SubscribeEvent methods. The
 * trail key bindings are registered last within the same queued task, after TrailKeybinds has been
 * subscribed.
 */
package hu.sellalix.vaultdisplay.client;

import hu.sellalix.vaultdisplay.client.compass.CompassSlotTint;
import hu.sellalix.vaultdisplay.client.elixir.ElixirSourceTracker;
import hu.sellalix.vaultdisplay.client.ore.OreTally;
import hu.sellalix.vaultdisplay.client.sound.EndermanSoundFix;
import hu.sellalix.vaultdisplay.client.trail.PlayerTrail;
import hu.sellalix.vaultdisplay.client.trail.TrailKeybinds;
import hu.sellalix.vaultdisplay.client.trail.TrailRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side setup: registers the client event handlers on the Forge bus and the trail key
 * bindings.
 */
@Mod.EventBusSubscriber(modid = "vaultdisplay", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class VaultDisplayClientSetup {

    /**
     * The class has no instances; only its static setup handler runs.
     */
    private VaultDisplayClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The registrations run as queued work rather than directly in the event handler.
        event.enqueueWork(() -> {
            MinecraftForge.EVENT_BUS.register(ElixirSourceTracker.class);
            MinecraftForge.EVENT_BUS.register(EndermanSoundFix.class);
            MinecraftForge.EVENT_BUS.register(CompassSlotTint.class);
            MinecraftForge.EVENT_BUS.register(OreTally.class);
            MinecraftForge.EVENT_BUS.register(PlayerTrail.class);
            MinecraftForge.EVENT_BUS.register(TrailRenderer.class);
            MinecraftForge.EVENT_BUS.register(TrailKeybinds.class);
            TrailKeybinds.register();
        });
    }
}
