/*
 * Checks the trail key in both trailKeyMode settings; TrailWorld resets the mode to TOGGLE before
 * each test.
 */
package hu.sellalix.vaultdisplay.client.trail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.List;

import org.junit.jupiter.api.Test;

class TrailKeybindsTest extends TrailWorld {

    @Test
    void inToggleModeEachPressFlipsTheTrailAndOffClearsIt() {
        VaultDisplayConfig.get().trailEnabled = true;
        walk(0, 0);
        walk(1, 0);
        press(TRAIL_KEY);
        assertFalse(VaultDisplayConfig.get().trailEnabled);
        assertEquals("Trail off", lastMessage());
        press(TRAIL_KEY);
        assertTrue(VaultDisplayConfig.get().trailEnabled);
        // Turning the trail back on draws nothing, because the walk made before "Trail off" was
        // cleared.
        assertEquals(List.of(), drawn(ANY));
    }

    @Test
    void inHoldModePressesChangeNothingAndLinesShowOnlyWhileHeld() {
        VaultDisplayConfig.get().trailKeyMode = "HOLD";
        VaultDisplayConfig.get().trailEnabled = true;
        walk(0, 0);
        walk(1, 0);
        press(TRAIL_KEY);
        assertTrue(VaultDisplayConfig.get().trailEnabled);
        // In HOLD mode a click leaves trailEnabled as it was, and nothing is drawn until the key
        // is held. Then the one segment from (0, 0) to (1, 0) appears.
        assertEquals(List.of(), drawn(ANY));
        key(TRAIL_KEY).setDown(true);
        assertEquals(2, drawn(TRAIL).size());
    }
}
