package hu.sellalix.vaultdisplay.client.trail;

import com.mojang.blaze3d.platform.InputConstants;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Two key bindings, one for the trail and one for tracking, polled at the end of each client tick.
 */
public final class TrailKeybinds {
    /** Category the bindings are listed under on the controls screen. */
    private static final String CATEGORY = "key.category.vaultdisplay";

    public static KeyMapping toggleTrail;
    public static KeyMapping toggleTracking;

    private TrailKeybinds() {}

    public static void register() {
        toggleTrail = mapping("key.vaultdisplay.trail");
        toggleTracking = mapping("key.vaultdisplay.trail_tracking");
        ClientRegistry.registerKeyBinding(toggleTrail);
        ClientRegistry.registerKeyBinding(toggleTracking);
    }

    private static KeyMapping mapping(String name) {
        // Unbound by default, and only active in game.
        return new KeyMapping(
                name,
                KeyConflictContext.IN_GAME,
                InputConstants.f_84822_,
                CATEGORY);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || toggleTrail == null) {
            return;
        }

        boolean hold = VaultDisplayConfig.get().trailKeyIsHold();

        // The loop handles every press queued since the last tick, not just one.
        while (toggleTrail.m_90859_()) {
            // In hold mode the key only shows the trail while held; its presses are just drained.
            if (!hold) {
                PlayerTrail.toggle();
            }
        }
        // toggleTracking is not null-checked here; register assigns it together with toggleTrail.
        while (toggleTracking.m_90859_()) {
            PlayerTrail.toggleTracking();
        }
    }

    /** Whether there is a trail worth drawing at all this frame. */
    public static boolean showing() {
        // Since && binds tighter than ||, the key state is not read outside hold mode.
        VaultDisplayConfig config = VaultDisplayConfig.get();
        if (!config.trailEnabled) {
            return false;
        }
        // In hold mode the trail is shown only while the key is down.
        return !config.trailKeyIsHold() || toggleTrail != null && toggleTrail.m_90857_();
    }
}
