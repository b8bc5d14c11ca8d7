/*
 * Reads and writes two on/off switches of Xaero's minimap, the minimap module's active flag and
 * the coordinates info display's state, by looking up their classes and members by name. read and
 * write each call resolve first, which caches the handles on first use only. Any failure, during
 * lookup or a later call, goes through unavailable, which clears every handle and logs a warning.
 * After that, read returns null and write returns false for the rest of the run.
 */
package hu.sellalix.vaultdisplay.client.minimap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Xaero's minimap and coordinates switches, through their own HUD module API.
 *
 * <p>Reached by reflection rather than a compile dependency, so this mod loads
 * without Xaero's minimap. When the classes or members are not found, nothing
 * is read or written.
 */
final class XaeroMinimapOptions {

    private static final Logger LOGGER = LogManager.getLogger("VaultDisplay");

    private static final String MINIMAP_MODULES = "xaero.hud.minimap.BuiltInHudModules";
    private static final String HUD_MODULE = "xaero.hud.module.HudModule";
    private static final String INFO_DISPLAYS = "xaero.hud.minimap.info.BuiltInInfoDisplays";
    private static final String INFO_DISPLAY = "xaero.hud.minimap.info.InfoDisplay";

    /**
     * Set on the first resolve attempt whether it succeeds or fails, so a failed lookup is not
     * retried on every call.
     */
    private static boolean resolved;

    private static Object minimapModule;
    private static Method minimapGetter;
    private static Method minimapSetter;

    private static Object coordinatesDisplay;
    private static Method coordinatesGetter;
    private static Method coordinatesSetter;

    /** The minimap and coordinates switches. */
    record State(boolean minimap, boolean coordinates) {
    }

    private XaeroMinimapOptions() {
    }

    static State read() {
        if (!resolve()) {
            return null;
        }

        try {
            // Unboxing the results: a null or non-Boolean return throws, and the catch below turns
            // that into "unavailable".
            boolean minimap = (Boolean) minimapGetter.invoke(minimapModule);
            boolean coordinates = (Boolean) coordinatesGetter.invoke(coordinatesDisplay);

            return new State(minimap, coordinates);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Returns null, which write later treats as nothing to restore.
            return unavailable("could not read Xaero's minimap switches", e);
        }
    }

    /** @return true when both switches were written. */
    static boolean write(State state) {
        // Nothing to restore when the switches could not be read.
        if (state == null || !resolve()) {
            return false;
        }

        try {
            minimapSetter.invoke(minimapModule, state.minimap());
            // If this call fails after the minimap one succeeded, the minimap switch stays
            // written, yet false is still returned.
            coordinatesSetter.invoke(coordinatesDisplay, state.coordinates());

            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            unavailable("could not write Xaero's minimap switches", e);
            return false;
        }
    }

    private static boolean resolve() {
        if (resolved) {
            // Later calls judge success by minimapSetter, which unavailable clears, so one failed
            // read or write disables both methods for good.
            return minimapSetter != null;
        }

        resolved = true;

        try {
            Field minimap = Class.forName(MINIMAP_MODULES).getField("MINIMAP");
            minimapModule = minimap.get(null);

            Class<?> hudModule = Class.forName(HUD_MODULE);
            minimapGetter = hudModule.getMethod("isActive");
            minimapSetter = hudModule.getMethod("setActive", boolean.class);

            Field coordinates = Class.forName(INFO_DISPLAYS).getField("COORDINATES");
            coordinatesDisplay = coordinates.get(null);

            Class<?> infoDisplay = Class.forName(INFO_DISPLAY);
            coordinatesGetter = infoDisplay.getMethod("getState");
            // setState is looked up by its Object parameter, so the boolean passed in write
            // arrives boxed.
            coordinatesSetter = infoDisplay.getMethod("setState", Object.class);

            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            unavailable("Xaero's minimap switches are not where this expected them", e);
            return false;
        }
    }

    /**
     * Returns null so read can hand its result straight back to the caller.
     */
    private static State unavailable(String what, Throwable cause) {
        // Clear every handle so later calls treat the switches as unavailable.
        minimapModule = null;

        minimapGetter = null;
        minimapSetter = null;

        coordinatesDisplay = null;
        coordinatesGetter = null;
        coordinatesSetter = null;

        LOGGER.warn("{}: {}. Leaving the minimap to the_vault on the way out of a vault.", what, cause);

        return null;
    }
}
