package hu.sellalix.vaultdisplay.client.compass;

import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.player.Listener;
import iskallia.vault.core.vault.player.Listeners;
import iskallia.vault.item.VaultCompassMode;
import iskallia.vault.world.data.VaultPlayerCompassData;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Reads the vault compass's current target from the client-side vault state
 * and tells whether it lies above, below or level with the player.
 */
public final class CompassTargetView {

    private CompassTargetView() {}

    public enum Height {
        ABOVE, BELOW, LEVEL
    }

    /** Height difference, in blocks either way, still counted as level. */
    private static final int LEVEL_TOLERANCE = 3;

    /** Null when there is no player, no compass info, a room mode is selected,
     *  or no compass target is known; LEVEL within {@link #LEVEL_TOLERANCE}. */
    public static Height read() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return null;
        UUID playerId = mc.f_91074_.m_142081_();

        VaultPlayerCompassData.CompassInfo info =
                VaultPlayerCompassData.CLIENT.get(playerId);
        // A room mode gives null even when a target is known, so nothing is drawn in those modes.
        if (info == null || ROOM_MODES.contains(info.getMode())) return null;

        BlockPos target = compassTarget(playerId);
        if (target == null) return null;

        // The target is 4 blocks higher: 4 > 3, so ABOVE. At 3 it is still LEVEL. The level band
        // spans 7 block heights, from -3 to +3.
        int diff = target.m_123342_() - mc.f_91074_.m_142538_().m_123342_();
        if (diff > LEVEL_TOLERANCE) return Height.ABOVE;
        if (diff < -LEVEL_TOLERANCE) return Height.BELOW;
        return Height.LEVEL;
    }

    /** The player's listener {@code COMPASS_TARGET} in the active vault, or null. */
    private static BlockPos compassTarget(UUID playerId) {
        Optional<Vault> active = ClientVaults.getActive();
        // Any missing step in the lookup gives null rather than an exception.
        if (active.isEmpty() || !active.get().has(Vault.LISTENERS)) return null;
        Listeners listeners = active.get().get(Vault.LISTENERS);
        if (listeners == null || !listeners.contains(playerId)) return null;

        Listener listener = listeners.get(playerId);
        return listener != null && listener.has(Listener.COMPASS_TARGET)
                ? listener.get(Listener.COMPASS_TARGET)
                : null;
    }

    /**
     * Declared after read(), but it is set when the class initializes, which happens before read()
     * can run.
     */
    private static final Set<VaultCompassMode> ROOM_MODES = EnumSet.of(
            VaultCompassMode.ORE_ROOM, VaultCompassMode.CHALLENGE_ROOM);
}
