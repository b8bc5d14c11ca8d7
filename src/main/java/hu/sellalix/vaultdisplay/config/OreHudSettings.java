package hu.sellalix.vaultdisplay.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Persisted settings for the ore HUD overlay.
 *
 * <p>Gson-serialised into its own {@code ore-hud.json}, with an explicit
 * {@code enabled} master toggle that defaults to {@code false}.
 */
public class OreHudSettings {

    private static final Logger LOGGER = LogManager.getLogger("VaultDisplay");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String FILE_NAME = "ore-hud.json";

    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 1.5f;

    /**
     * load() replaces this object and never mutates it, so callers should call get() again after a
     * reload.
     */
    private static OreHudSettings instance = new OreHudSettings();

    public static OreHudSettings get() {
        return instance;
    }

    // ---------- Persisted settings ----------

    /** Master toggle. Defaults to {@code false}. */
    public boolean enabled = false;

    // ---- Drawing ----

    /** Horizontal anchor name: LEFT / CENTER / RIGHT. */
    public String anchorH = "RIGHT";

    /** Vertical anchor name: TOP / MIDDLE / BOTTOM. */
    public String anchorV = "MIDDLE";

    public float offsetX = -4f;
    public float offsetY = 20f;

    /** Clamped to [MIN_SCALE, MAX_SCALE] at the point of use -- see {@link #clampedScale()}. */
    public float scale = 1f;

    public boolean heading = true;
    public boolean background = true;

    /** Which set of ore stats the overlay shows, stored as a string. Defaults to {@code "VAULT"}. */
    public String mode = "VAULT";

    /** Clamps {@link #scale} to the permitted range, defensively, against a hand-edited config value. */
    public float clampedScale() {
        // Math.min and Math.max propagate NaN, so it is replaced first. For example, 3.0 becomes
        // 1.5.
        if (Float.isNaN(scale)) {
            return 1f;
        }
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    public static void load() {
        Path configFile = ConfigPaths.file(FILE_NAME);

        try {
            // On first run, write the defaults (overlay disabled) so there is a file to hand-edit.
            if (!Files.exists(configFile)) {
                Files.createDirectories(configFile.getParent());
                instance = new OreHudSettings();
                save();
                LOGGER.info("Wrote default ore HUD settings to {}", configFile);
                return;
            }

            String text = Files.readString(configFile, StandardCharsets.UTF_8);
            // Gson returns null for an empty file. Missing keys keep their initialiser defaults.
            OreHudSettings parsed = GSON.fromJson(text, OreHudSettings.class);
            // Nothing is clamped on load. Read scale through clampedScale().
            instance = (parsed != null) ? parsed : new OreHudSettings();

        } catch (JsonSyntaxException jse) {
            // The bad file stays on disk until the next save() overwrites it.
            LOGGER.warn("Malformed ore HUD settings - using defaults: {}", jse.getMessage());
            instance = new OreHudSettings();
        } catch (IOException ioe) {
            LOGGER.warn("Failed to read ore HUD settings - using defaults: {}", ioe.getMessage());
            instance = new OreHudSettings();
        }
    }

    public static void save() {
        Path configFile = ConfigPaths.file(FILE_NAME);

        try {
            Files.createDirectories(configFile.getParent());
            // A failed write only logs, and the in-memory settings are kept.
            Files.writeString(configFile, GSON.toJson(instance), StandardCharsets.UTF_8);
        } catch (IOException ioe) {
            LOGGER.warn("Failed to save ore HUD settings: {}", ioe.getMessage());
        }
    }
}
