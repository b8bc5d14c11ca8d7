/*
 * Builds the addon's option entries, all placed on the one shared tab, under four named sections.
 * Each getter and setter fetches the config object again on every access. Toggles and the cycle
 * entry save the config as soon as their value changes, while the two sliders save only when a
 * drag is committed. Reset defaults come from a freshly constructed config rather than from the
 * live one.
 */
package hu.sellalix.vaultdisplay.client.options;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.gui.screen.options.entry.CycleEntry;
import iskallia.vault.client.gui.screen.options.entry.OptionBindings;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.entry.SliderEntry;
import iskallia.vault.client.gui.screen.options.entry.ToggleEntry;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The addon's entries for the options menu. They read and write the fields of
 * {@link VaultDisplayConfig}.
 */
public final class VaultDisplayOptions {
    /**
     * Every entry below uses this one instance. AddonOptionsPage and AddonTabs.searchRows match
     * entries to tabs by reference, so a new entry must pass this same object. The icon is looked
     * up as addon_vaultdisplay under gui/screen/options/ in the screen atlas.
     */
    public static final AddonTab TAB = new AddonTab("vaultdisplay", "Vault Display", "addon_vaultdisplay");

    /**
     * Section names become header rows. AddonTabs.rows adds a header whenever a shown entry's
     * section differs from the one before it, so entries of a section must stay next to each other
     * in entries(). Otherwise the same header is shown twice.
     */
    private static final String EFFECTS = "Effects";
    private static final String COMPASS = "Compass";
    private static final String TRAIL = "Movement Trail";
    private static final String MINIMAP = "Minimap";

    private VaultDisplayOptions() {
    }

    /**
     * The entries keep no reference to a config, so reads and writes always go to whatever
     * VaultDisplayConfig.get returns at that moment.
     */
    private static VaultDisplayConfig config() {
        return VaultDisplayConfig.get();
    }

    /** A toggle whose new value is written to disk as soon as it is flipped. */
    private static ToggleEntry toggle(String id, String section, String name, String comment,
            BooleanSupplier value, Consumer<Boolean> set, boolean defaultValue) {
        // The value is applied before saving, so the file written holds the new value; in the
        // other order it would hold the previous one.
        return new ToggleEntry(id, TAB, section, name, comment, value, on -> {
            set.accept(on);
            VaultDisplayConfig.save();
        }, defaultValue);
    }

    public static List<OptionEntry> entries() {
        // Used only to read the field initial values as reset defaults. For the hidden flags the
        // toggle shows the inverse, so the default is inverted too: if elixirParticlesHidden
        // starts false, Elixir Particles defaults to on.
        var defaults = new VaultDisplayConfig();
        // List order is display order. wasCalled records a former label, which searchRows also
        // matches, so searching an old name such as minimap outside vaults still finds the entry.
        // The trail length slider moves in steps of 4 and stores Math.round of its value as an int
        // (37.6 stores 38). It reads through clampedTrailLength, so a stored value outside
        // MIN_TRAIL_LENGTH to MAX_TRAIL_LENGTH is shown clamped. The minimap slider stores a float
        // in steps of 0.05, shown as a percentage.
        return List.of(
                toggle("vaultdisplay_elixir_particles", EFFECTS, "Elixir Particles",
                        "When off, elixir particles are not spawned at all, orbs or numbers, whichever the"
                        + " vault's Elixir Orbs settings ask for, since both are the same particle. The"
                        + " elixir still counts, this only removes the animation. Every payout spawns several"
                        + " particles that live for four seconds and are never culled, so a busy elixir vault"
                        + " is where most of the particle cost comes from.",
                        () -> !config().elixirParticlesHidden, v -> config().elixirParticlesHidden = !v,
                        !defaults.elixirParticlesHidden),
                toggle("vaultdisplay_totem_effects", EFFECTS, "Totem Effects",
                        "The totem glow, the laser beams and the glyph ring. These are drawn every frame by"
                        + " the totem renderers, not spawned as particles, so the vault's Totem Particles"
                        + " switch does not cover them; that one is for the fountain and the range ring. A"
                        + " room with several totems running redraws all of this every frame.",
                        () -> !config().totemEffectsHidden, v -> config().totemEffectsHidden = !v,
                        !defaults.totemEffectsHidden),
                toggle("vaultdisplay_nova_effects", EFFECTS, "Nova Effects",
                        "Every nova visual: the explosion with its wave and cloud, the poison nova's lingering"
                        + " cloud and the speed nova. The abilities still do exactly what they did, only the"
                        + " light show is gone.",
                        () -> !config().novaEffectsHidden, v -> config().novaEffectsHidden = !v,
                        !defaults.novaEffectsHidden),
                toggle("vaultdisplay_compass_height_marker", COMPASS, "Height Marker",
                        "Marks whether what the compass points at is above or below you: an arrow on the"
                        + " compass HUD, and the same colour behind the compass item in its inventory slot."
                        + " Green for above, orange for below, nothing when you are on the same level. Ore"
                        + " room and challenge room are left out, because those two are targeted by room and"
                        + " carry no real height.",
                        () -> config().compassHeightMarker, v -> config().compassHeightMarker = v,
                        defaults.compassHeightMarker).wasCalled("Compass Height Marker"),
                toggle("vaultdisplay_trail", TRAIL, "Show Trail",
                        "Draws a line behind you where you have walked. The two keys for it are in Controls"
                        + " under Vault Display, unbound until you bind them: one shows and hides the trail,"
                        + " the other starts tracking, which marks where you are standing, keeps the whole"
                        + " walk from there on as a faint web, and draws the shortest way back to that mark"
                        + " in green. Meant for the village maze.",
                        () -> config().trailEnabled, v -> config().trailEnabled = v, defaults.trailEnabled)
                        .wasCalled("Movement Trail"),
                new SliderEntry("vaultdisplay_trail_length", TAB, TRAIL, "Trail Length",
                        "How many blocks of walking the trail shows. Tracking keeps the whole walk whatever this"
                                + " is set to.",
                        () -> config().clampedTrailLength(), v -> config().trailLength = (int) Math.round(v),
                        VaultDisplayConfig.MIN_TRAIL_LENGTH, VaultDisplayConfig.MAX_TRAIL_LENGTH, 4.0, v -> Math.round(v) + " blocks", defaults.trailLength)
                        .onCommit(VaultDisplayConfig::save),
                new CycleEntry("vaultdisplay_trail_key", TAB, TRAIL, "Trail Key",
                        "Toggle: the key switches the trail on and off. Hold: the line is drawn only while you"
                        + " hold the key, the way the vault map key works, and the key no longer switches the"
                        + " trail on and off; Show Trail, the tracking key and /vaultdisplay trail do that."
                        + " Either way nothing stops being recorded, so tracking a maze with the line hidden"
                        + " loses nothing.",
                        List.of(CycleEntry.Choice.of(false, "Toggle"), CycleEntry.Choice.of(true, "Hold")),
                        () -> config().trailKeyIsHold(), hold -> {
                            // The mode is kept as the string HOLD or TOGGLE and read back through
                            // trailKeyIsHold. The choice value false maps to Toggle and true maps
                            // to Hold.
                            config().trailKeyMode = hold ? "HOLD" : "TOGGLE";
                            // This entry saves inside its own setter, as the toggles do.
                            VaultDisplayConfig.save();
                        }, defaults.trailKeyIsHold()),
                toggle("vaultdisplay_minimap_outside_vaults", MINIMAP, "Off Outside Vaults",
                        "Lets you turn Xaero's minimap off when you are not in a vault. The vault writes that"
                        + " option, and its coordinates line, back to on every tick while you are outside one,"
                        + " so neither of them stays off. Inside a vault nothing changes, and whatever the"
                        + " vault did to the map is still undone on the way out.",
                        () -> config().minimapOutsideVaultFix, v -> config().minimapOutsideVaultFix = v,
                        defaults.minimapOutsideVaultFix).wasCalled("Minimap Outside Vaults"),
                new SliderEntry("vaultdisplay_minimap_boost", TAB, MINIMAP, "Minimap Boost",
                        "Draws the in-vault minimap this much bigger than its own Size setting allows. That"
                        + " one tops out at 62 pixels, which is tiny on a large monitor, and Zoom only changes"
                        + " how much world fits inside the map. This multiplies on top of your own setting,"
                        + " so 100% leaves everything exactly as it was.",
                        () -> config().clampedMinimapScale(), v -> config().minimapScale = (float) v,
                        VaultDisplayConfig.MIN_MINIMAP_SCALE, VaultDisplayConfig.MAX_MINIMAP_SCALE, 0.05, OptionBindings::percent, defaults.minimapScale)
                        .onCommit(VaultDisplayConfig::save));
    }

}
