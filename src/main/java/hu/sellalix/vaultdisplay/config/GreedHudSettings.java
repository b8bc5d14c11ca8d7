/*
 * Holds the placement of two HUD panels (coin and reputation) as one shared instance, stored as
 * pretty-printed JSON through Gson. load() replaces that instance: a missing file gets defaults
 * written to it, and a file that is malformed, unreadable or parses to null falls back to fresh
 * defaults. save() writes whatever the current instance holds, so calling it before load()
 * overwrites the file with defaults. Readers go through get() and the clamped scale accessors.
 */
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
 * HUD placement for the greed coin and greed reputation panels, each with its own anchor,
 * offsets and scale. Stored in greed-hud.json.
 */
public class GreedHudSettings {

    private static final Logger LOGGER = LogManager.getLogger("VaultDisplay");
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();
    private static final String FILE_NAME = "greed-hud.json";

    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 1.5f;

    /**
     * Starts as defaults so get() never returns null before load(); load() swaps in a new object
     * rather than mutating, so references taken earlier keep old values.
     */
    private static GreedHudSettings instance = new GreedHudSettings();

    public static GreedHudSettings get() {
        return instance;
    }

    public boolean coinEnabled = false;
    /**
     * Anchor, position and format strings are kept as written in the JSON; nothing here checks
     * them.
     */
    public String coinAnchorH = "CENTER";
    public String coinAnchorV = "BOTTOM";
    public float coinOffsetX = 162f;
    public float coinOffsetY = -42f;
    public float coinScale = 1.0f;
    public String coinTextPosition = "RIGHT";
    public String coinFormat = "SHORT";
    public boolean coinColoured = false;

    public boolean reputationEnabled = false;
    public String reputationAnchorH = "CENTER";
    public String reputationAnchorV = "BOTTOM";
    public float reputationOffsetX = 9f;
    public float reputationOffsetY = -91f;
    public float reputationScale = 1.0f;

    public float clampedCoinScale() {
        return clampScale(coinScale);
    }

    public float clampedReputationScale() {
        return clampScale(reputationScale);
    }

    /**
     * NaN maps to 1.0 because Math.min and Math.max would pass NaN through; otherwise, for
     * example, 2.0 becomes 1.5 and 0.2 becomes 0.5.
     */
    private static float clampScale(float scale) {
        if (Float.isNaN(scale)) return 1.0f;
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    public static void load() {
        Path configFile = ConfigPaths.file(FILE_NAME);
        try {
            if (!Files.exists(configFile)) {
                Files.createDirectories(configFile.getParent());
                instance = new GreedHudSettings();
                // save() serialises the instance field, so the defaults must be assigned first.
                save();
                LOGGER.info("Wrote default greed HUD settings to {}", configFile);
                return;
            }
            String text = Files.readString(configFile, StandardCharsets.UTF_8);
            // Gson builds the object with its no-arg constructor, so fields absent from the file
            // keep their defaults; empty text yields null.
            GreedHudSettings parsed = GSON.fromJson(text, GreedHudSettings.class);
            instance = parsed != null ? parsed : new GreedHudSettings();
            LOGGER.info("Loaded greed HUD settings from {}", configFile);
        } catch (JsonSyntaxException jse) {
            // The bad file is left on disk until a later save() overwrites it.
            LOGGER.warn("Malformed greed HUD settings - using defaults: {}", jse.getMessage());
            instance = new GreedHudSettings();
        } catch (IOException ioe) {
            LOGGER.warn("Failed to read greed HUD settings - using defaults: {}", ioe.getMessage());
            instance = new GreedHudSettings();
        }
    }

    public static void save() {
        Path configFile = ConfigPaths.file(FILE_NAME);
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(instance), StandardCharsets.UTF_8);
        } catch (IOException ioe) {
            // A write failure is only logged; the caller is not told and in-memory values stay as
            // they are.
            LOGGER.warn("Failed to save greed HUD settings: {}", ioe.getMessage());
        }
    }
}
