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
 * Persisted settings for the vault-god altar HUD overlay.
 *
 * <p>Its own {@code god-altar-hud.json}, mirroring
 * {@code OreHudSettings}/{@code GreedHudSettings}/{@code ElixirHudSettings}.
 * Only the overlay's visibility toggle and draw placement are configurable.
 */
public class GodAltarHudSettings {

    private static final Logger LOGGER = LogManager.getLogger("VaultDisplay");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String FILE_NAME = "god-altar-hud.json";

    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 1.5f;

    /** Default scale, also used when the stored value is NaN. */
    public static final float DEFAULT_SCALE = 0.8f;

    /**
     * load() replaces this object and never mutates it, so callers should call get() again after a
     * reload.
     */
    private static GodAltarHudSettings instance = new GodAltarHudSettings();

    public static GodAltarHudSettings get() {
        return instance;
    }

    // ---------- Persisted settings ----------

    /** Whether the overlay draws at all. */
    public boolean enabled = true;

    /** Horizontal anchor name: LEFT / CENTER / RIGHT. */
    public String anchorH = "LEFT";

    /** Vertical anchor name: TOP / MIDDLE / BOTTOM. */
    public String anchorV = "MIDDLE";

    /** Pixel offset from the anchored corner, along each axis. */
    public float offsetX = 5f;
    public float offsetY = -27f;

    /** Clamped to [MIN_SCALE, MAX_SCALE] at the point of use - see {@link #clampedScale}. */
    public float scale = DEFAULT_SCALE;

    /** Clamps {@link #scale} to the permitted range, defensively, against a hand-edited config value. */
    public float clampedScale() {
        // NaN falls back to DEFAULT_SCALE (0.8), matching the field default, not 1. Without this
        // check NaN would pass straight through Math.min/max.
        if (Float.isNaN(scale)) {
            return DEFAULT_SCALE;
        }
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    public static void load() {
        Path configFile = ConfigPaths.file(FILE_NAME);

        try {
            // On first run, write the defaults so there is a file to hand-edit.
            if (!Files.exists(configFile)) {
                Files.createDirectories(configFile.getParent());
                instance = new GodAltarHudSettings();
                save();
                LOGGER.info("Wrote default vault god HUD settings to {}", configFile);
                return;
            }

            String text = Files.readString(configFile, StandardCharsets.UTF_8);
            // Gson returns null for an empty file. Missing keys keep their initialiser defaults.
            GodAltarHudSettings parsed = GSON.fromJson(text, GodAltarHudSettings.class);
            // Nothing is clamped on load. A NaN or out-of-range scale stays in the stored value
            // and is corrected only through clampedScale().
            instance = (parsed != null) ? parsed : new GodAltarHudSettings();

        } catch (JsonSyntaxException jse) {
            LOGGER.warn("Malformed vault god HUD settings - using defaults: {}", jse.getMessage());
            instance = new GodAltarHudSettings();
        } catch (IOException ioe) {
            LOGGER.warn("Failed to read vault god HUD settings - using defaults: {}", ioe.getMessage());
            instance = new GodAltarHudSettings();
        }
    }

    public static void save() {
        Path configFile = ConfigPaths.file(FILE_NAME);

        try {
            // A failed write only logs, and the in-memory settings are kept.
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(instance), StandardCharsets.UTF_8);
        } catch (IOException ioe) {
            LOGGER.warn("Failed to save vault god HUD settings: {}", ioe.getMessage());
        }
    }
}
