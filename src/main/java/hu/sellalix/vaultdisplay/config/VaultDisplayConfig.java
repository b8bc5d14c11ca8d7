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
 * Persisted client-side VaultDisplay settings ({@code config/vaultdisplay/client.json}).
 */
public class VaultDisplayConfig {

    private static final Logger LOGGER = LogManager.getLogger("VaultDisplay");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String FILE_NAME = "client.json";

    /** Clamp bounds for {@link #minimapScale} -- see {@link #clampedMinimapScale()}. */
    public static final float MIN_MINIMAP_SCALE = 1.0f;
    public static final float MAX_MINIMAP_SCALE = 3.0f;

    /** Clamp bounds for {@link #trailLength} -- see {@link #clampedTrailLength()}. */
    public static final int MIN_TRAIL_LENGTH = 8;
    public static final int MAX_TRAIL_LENGTH = 256;

    /**
     * load() replaces this object and never mutates it, so callers should call get() again after a
     * reload.
     */
    private static VaultDisplayConfig instance = new VaultDisplayConfig();

    public static VaultDisplayConfig get() {
        return instance;
    }

    /** Activate the augment tooltip fix. Defaults to {@code true}. */
    public boolean augmentTooltipFix = true;

    /** Activate the ghost block fix. Defaults to {@code true}. */
    public boolean ghostBlockFix = true;

    // ---- Minimap tweaks ----

    /** Minimap scale multiplier. Defaults to {@code 1.0}; clamped 1..3. */
    public float minimapScale = 1.0f;

    /** Activate the minimap fix for outside a vault. Defaults to {@code true}. */
    public boolean minimapOutsideVaultFix = true;

    // ---- Minimap player trail ----

    /** Render a trail behind the player. Defaults to {@code false}. */
    public boolean trailEnabled = false;

    /** How many points the trail keeps. Defaults to {@code 64}; clamped 8..256. */
    public int trailLength = 64;

    /**
     * How the trail reacts to its key ({@code TOGGLE} or {@code HOLD}). Stored as a String
     * and compared case-insensitively; anything other than {@code HOLD} acts as a toggle.
     */
    public String trailKeyMode = "TOGGLE";

    /** Clamps {@link #minimapScale} to its supported range (1..3). */
    public float clampedMinimapScale() {
        // Math.min and Math.max propagate NaN, so it is replaced first. For example, 0.5 becomes
        // 1.0 and 5 becomes 3.0.
        if (Float.isNaN(minimapScale)) {
            return 1f;
        }
        return Math.max(MIN_MINIMAP_SCALE, Math.min(MAX_MINIMAP_SCALE, minimapScale));
    }

    /** Show the compass height marker. Defaults to {@code true}. */
    public boolean compassHeightMarker = true;

    /** Activate the enderman sound fix. Defaults to {@code true}. */
    public boolean endermanSoundFix = true;

    /** Hide totem effects. Defaults to {@code false}. */
    public boolean totemEffectsHidden = false;

    /** Hide nova effects. Defaults to {@code false}. */
    public boolean novaEffectsHidden = false;

    /** Enable the elixir features. Defaults to {@code true}. */
    public boolean elixirFeatures = true;

    /** Hide elixir particles. Defaults to {@code false}. */
    public boolean elixirParticlesHidden = false;

    /** Enable elixir debug logging. Defaults to {@code false}. */
    public boolean elixirDebugLog = false;

    /** Clamps {@link #trailLength} to the permitted range, defensively, against a hand-edited config value. */
    public int clampedTrailLength() {
        // An int cannot be NaN, so a plain clamp is enough. For example, 4 becomes 8 and 1000
        // becomes 256.
        return Math.max(MIN_TRAIL_LENGTH, Math.min(MAX_TRAIL_LENGTH, trailLength));
    }

    /** {@code true} when {@link #trailKeyMode} is hold-to-show rather than a toggle. */
    public boolean trailKeyIsHold() {
        // The literal is on the left, so an explicit null in the JSON returns false and acts as a
        // toggle. "hold" in any case also matches.
        return "HOLD".equalsIgnoreCase(trailKeyMode);
    }

    /**
     * Reads the config from disk, creating it with defaults on first run, and falling
     * back to in-memory defaults when the file cannot be read or parsed.
     */
    public static void load() {
        Path configFile = ConfigPaths.file(FILE_NAME);

        try {
            // On first run, write the defaults so there is a file to hand-edit.
            if (!Files.exists(configFile)) {
                Files.createDirectories(configFile.getParent());
                instance = new VaultDisplayConfig();
                save();
                LOGGER.info("Wrote default config to {}", configFile);
                return;
            }

            String text = Files.readString(configFile, StandardCharsets.UTF_8);
            // Gson returns null for an empty file. Missing keys keep their initialiser defaults.
            VaultDisplayConfig parsed = GSON.fromJson(text, VaultDisplayConfig.class);
            if (parsed == null) {
                parsed = new VaultDisplayConfig();
            }
            // Values are stored unclamped. Read minimapScale and trailLength through their clamped
            // accessors.
            instance = parsed;

            LOGGER.info("Loaded config from {} (augmentTooltipFix={}, ghostBlockFix={}, elixirParticlesHidden={})",
                    configFile, instance.augmentTooltipFix, instance.ghostBlockFix, instance.elixirParticlesHidden);

        } catch (JsonSyntaxException jse) {
            // The bad file stays on disk until the next save() overwrites it.
            LOGGER.warn("Malformed config - using defaults: {}", jse.getMessage());
            instance = new VaultDisplayConfig();
        } catch (IOException ioe) {
            LOGGER.warn("Failed to read config - using defaults: {}", ioe.getMessage());
            instance = new VaultDisplayConfig();
        }
    }

    /**
     * Writes the current config to disk. Non-fatal on I/O error --
     * logs a warning and proceeds with the in-memory change already applied.
     */
    public static void save() {
        Path configFile = ConfigPaths.file(FILE_NAME);

        try {
            Files.createDirectories(configFile.getParent());
            // Files.writeString replaces the whole file with the current instance.
            Files.writeString(configFile, GSON.toJson(instance), StandardCharsets.UTF_8);
        } catch (IOException ioe) {
            LOGGER.warn("Failed to save config: {}", ioe.getMessage());
        }
    }
}
