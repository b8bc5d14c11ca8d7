package hu.sellalix.vaultdisplay.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Persisted settings for the elixir ("Tinctures") HUD overlay, stored in its own
 * {@code elixir-hud.json}: render mode, placement (anchor/offset/scale), heading and
 * background toggles, source range and the mob-name groups.
 */
public class ElixirHudSettings {

    private static final Logger LOGGER = LogManager.getLogger("VaultDisplay");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String FILE_NAME = "elixir-hud.json";

    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 1.5f;

    /** Inclusive range for the source radius (blocks) - see {@link #sourceRange}. */
    public static final int MIN_SOURCE_RANGE = 4;
    public static final int MAX_SOURCE_RANGE = 64;

    /**
     * load() replaces this object and never mutates it, so callers should call get() again after a
     * reload instead of keeping a reference.
     */
    private static ElixirHudSettings instance = new ElixirHudSettings();

    public static ElixirHudSettings get() {
        return instance;
    }

    // ---------- Persisted settings ----------

    /** Render mode name. Defaults to {@code "ALL"}. */
    public String mode = "ALL";

    /** Horizontal anchor name: LEFT / CENTER / RIGHT. */
    public String anchorH = "LEFT";

    /** Vertical anchor name: TOP / MIDDLE / BOTTOM. */
    public String anchorV = "TOP";

    /** Pixel offset from the anchored corner, along each axis. */
    public float offsetX = 8f;
    public float offsetY = 60f;

    /** Clamped to [MIN_SCALE, MAX_SCALE] at the point of use - see {@link #clampedScale}. */
    public float scale = 1f;

    /** Draw a heading above the entries. Defaults to {@code true}. */
    public boolean heading = true;

    /** Draw a background behind the entries. Defaults to {@code true}. */
    public boolean background = true;

    /** Hide completed entries. Defaults to {@code true}. */
    public boolean hideWhenComplete = true;

    /** Source radius in blocks, clamped to [MIN_SOURCE_RANGE, MAX_SOURCE_RANGE] on load. */
    public int sourceRange = 16;

    /** Mob-name groups the overlay can match against. */
    public List<String> mobGroupNames = new ArrayList<>(List.of("horde", "assassin", "tank", "dweller"));

    /** Clamps {@link #scale} to the permitted range, defensively, against a hand-edited config value. */
    public float clampedScale() {
        // Math.min and Math.max return NaN if either argument is NaN, so NaN must be caught before
        // clamping. For example, 2.0 becomes 1.5 and 0.2 becomes 0.5.
        if (Float.isNaN(scale)) {
            return 1f;
        }
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    public static void load() {
        Path configFile = ConfigPaths.file(FILE_NAME);

        try {
            // On first run, write the defaults so there is a file to hand-edit.
            if (!Files.exists(configFile)) {
                Files.createDirectories(configFile.getParent());
                instance = new ElixirHudSettings();
                save();
                LOGGER.info("Wrote default elixir HUD settings to {}", configFile);
                return;
            }

            String text = Files.readString(configFile, StandardCharsets.UTF_8);
            // Gson returns null for an empty or whitespace-only file. Keys missing from the JSON
            // keep their field initialiser values.
            ElixirHudSettings parsed = GSON.fromJson(text, ElixirHudSettings.class);
            if (parsed == null) {
                parsed = new ElixirHudSettings();
            }
            // Clamp before publishing, so get() never returns an out-of-range sourceRange or a
            // null mobGroupNames.
            parsed.clamp();
            instance = parsed;

            LOGGER.info("Loaded elixir HUD settings from {} (mode={})", configFile, instance.mode);

        } catch (JsonSyntaxException jse) {
            LOGGER.warn("Malformed elixir HUD settings - using defaults: {}", jse.getMessage());
            instance = new ElixirHudSettings();
        } catch (IOException ioe) {
            LOGGER.warn("Failed to read elixir HUD settings - using defaults: {}", ioe.getMessage());
            instance = new ElixirHudSettings();
        }
    }

    private void clamp() {
        // An explicit null in the JSON overwrites the default list.
        if (mobGroupNames == null) {
            mobGroupNames = new ArrayList<>();
        }
        scale = clampedScale();
        // For example, a stored 100 becomes 64 and 0 becomes 4.
        sourceRange = Math.max(MIN_SOURCE_RANGE, Math.min(MAX_SOURCE_RANGE, sourceRange));
    }

    public static void save() {
        Path configFile = ConfigPaths.file(FILE_NAME);

        try {
            // Recreate the folder in case it was removed after load. A failed write only logs, and
            // the in-memory settings stay as they are.
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(instance), StandardCharsets.UTF_8);
        } catch (IOException ioe) {
            LOGGER.warn("Failed to save elixir HUD settings: {}", ioe.getMessage());
        }
    }
}
