/*
 * Appends a Vault Display section to the Vault tab of the vault accessibility screen, made of
 * toggles, two sliders and a cycle button. Each control reads its current state from
 * VaultDisplayConfig through a supplier. Each change is written straight into the shared config
 * instance and followed by save, so it persists right away. Other hooks, such as the minimap and
 * nova mixins, read these same flags on every call, so a change shows up on their next run.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.gui.screen.accessibility.VaultAccessibilityScreen;
import iskallia.vault.client.gui.screen.custom.TabbedScreen;
import iskallia.vault.client.gui.screen.custom.component.UICycleButton;
import iskallia.vault.client.gui.screen.custom.component.UILabel;
import iskallia.vault.client.gui.screen.custom.component.UISlider;
import iskallia.vault.client.gui.screen.custom.component.UISpacer;
import iskallia.vault.client.gui.screen.custom.component.UIToggle;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Appends this mod's options after the Vault tab has been built.
 */
@Mixin(value = VaultAccessibilityScreen.class, remap = false)
public abstract class VaultAccessibilityScreen_VaultDisplayOptionsMixin extends TabbedScreen {

    /**
     * This constructor only lets the class extend TabbedScreen, so that inherited methods such as
     * addComponent compile against the target.
     */
    private VaultAccessibilityScreen_VaultDisplayOptionsMixin(Component title, Screen lastScreen, int panelWidth, int panelHeight) {
        super(title, lastScreen, panelWidth, panelHeight);
    }

    /**
     * TAIL runs after buildVaultTab has added the tab's own components, so everything here appears
     * below them, in the order it is added.
     */
    @Inject(method = "buildVaultTab", at = @At("TAIL"), remap = false)
    private void vaultdisplay$addOptions(CallbackInfo ci) {
        // The spacer and the section label set this block apart from the vault's own options.
        this.addComponent(UISpacer.small());
        this.addComponent(UILabel.section("Vault Display"));

        // The supplier inverts elixirParticlesHidden, so the toggle reads on when particles are
        // shown. The setter stores the inverse before saving.
        this.addComponent(UIToggle.builder("Elixir Particles")
            .value(
                () -> !VaultDisplayConfig.get().elixirParticlesHidden,
                enabled -> {
                    VaultDisplayConfig.get().elixirParticlesHidden = !enabled;
                    VaultDisplayConfig.save();
                }
            )
            .tooltip("When disabled, elixir particles are not spawned at all - orbs or numbers, whichever 'Elixir Orb Numbers' is set to, since both are the same particle. The elixir still counts, this only removes the animation. Every payout spawns several particles that live for four seconds and are never culled, so a busy elixir vault is where most of the particle cost comes from.")
            .build());

        // This uses the same inverted pattern for the totem renderer effects, which are a separate
        // flag from any totem particle option.
        this.addComponent(UIToggle.builder("Totem Effects")
            .value(
                () -> !VaultDisplayConfig.get().totemEffectsHidden,
                enabled -> {
                    VaultDisplayConfig.get().totemEffectsHidden = !enabled;
                    VaultDisplayConfig.save();
                }
            )
            .tooltip("The totem glow, the laser beams and the glyph ring. These are drawn every frame by the totem renderers, not spawned as particles, so the 'Totem Particles' option above does not cover them - that one is for the fountain and the range ring. A room with several totems running redraws all of this every frame.")
            .build());

        // Also inverted: on in the UI means novaEffectsHidden is false, which lets the nova hooks
        // leave particles and messages alone.
        this.addComponent(UIToggle.builder("Nova Effects")
            .value(
                () -> !VaultDisplayConfig.get().novaEffectsHidden,
                enabled -> {
                    VaultDisplayConfig.get().novaEffectsHidden = !enabled;
                    VaultDisplayConfig.save();
                }
            )
            .tooltip("Every nova visual: the explosion with its wave and cloud, the poison nova's lingering cloud and the speed nova. The abilities still do exactly what they did, only the light show is gone.")
            .build());

        // From here on, the toggles store their state directly without inversion, because these
        // flags turn a feature on rather than hide one.
        this.addComponent(UIToggle.builder("Compass Height Marker")
            .value(
                () -> VaultDisplayConfig.get().compassHeightMarker,
                enabled -> {
                    VaultDisplayConfig.get().compassHeightMarker = enabled;
                    VaultDisplayConfig.save();
                }
            )
            .tooltip("Marks whether what the compass points at is above or below you: an arrow on the compass HUD, and the same colour behind the compass item in its inventory slot. Green for above, orange for below, nothing when you are on the same level. Ore room and challenge room are left out, because those two are targeted by room and carry no real height.")
            .build());

        this.addComponent(UIToggle.builder("Movement Trail")
            .value(
                () -> VaultDisplayConfig.get().trailEnabled,
                enabled -> {
                    VaultDisplayConfig.get().trailEnabled = enabled;
                    VaultDisplayConfig.save();
                }
            )
            .tooltip("Draws a line behind you where you have walked. The two keys for it are in Controls under Vault Display, unbound until you bind them: one shows and hides the trail, the other starts tracking, which marks where you are standing, keeps the whole walk from there on as a faint web, and draws the shortest way back to that mark in green. Meant for the village maze.")
            .build());

        // The slider position is (length - MIN_TRAIL_LENGTH) / 248 on the clamped length. For
        // example, a length of MIN_TRAIL_LENGTH + 124 sits at 0.5 and shows that many blocks.
        this.addComponent(UISlider.of(
            "Trail Length",
            () -> VaultDisplayConfig.get().clampedTrailLength() + " blocks",
            () -> (VaultDisplayConfig.get().clampedTrailLength() - VaultDisplayConfig.MIN_TRAIL_LENGTH) / 248.0F,
            value -> {
                // The setter inverts the position mapping and rounds to whole blocks. Position 1.0
                // stores MIN_TRAIL_LENGTH + 248. The value is stored without a clamp; the
                // suppliers above read it through clampedTrailLength.
                VaultDisplayConfig.get().trailLength = Math.round(VaultDisplayConfig.MIN_TRAIL_LENGTH + value.floatValue() * 248.0F);
                VaultDisplayConfig.save();
            }
        ).tooltip("How many blocks of walking the trail shows. Tracking keeps the whole walk whatever this is set to."));

        // The button keeps no index of its own: its label comes from trailKeyIsHold, and every
        // click flips trailKeyMode.
        this.addComponent(UICycleButton.of(
            "Trail Key",
            () -> VaultDisplayConfig.get().trailKeyIsHold() ? "Hold" : "Toggle",
            () -> {
                // If trailKeyIsHold is false, including for any unrecognised stored string, the
                // click writes HOLD; if it is true, the click writes TOGGLE.
                VaultDisplayConfig.get().trailKeyMode = VaultDisplayConfig.get().trailKeyIsHold() ? "TOGGLE" : "HOLD";
                VaultDisplayConfig.save();
            }
        )
            .tooltip("Toggle: the key switches the trail on and off. Hold: the line is drawn only while you hold the key, the way the vault map key works, and the key no longer switches the trail on and off - the switch above, the tracking key and /vaultdisplay trail do that. Either way nothing stops being recorded, so tracking a maze with the line hidden loses nothing."));

        // This is the flag the minimap tick hook checks on every tick, so a change applies from
        // the next client tick.
        this.addComponent(UIToggle.builder("Minimap Outside Vaults")
            .value(
                () -> VaultDisplayConfig.get().minimapOutsideVaultFix,
                enabled -> {
                    VaultDisplayConfig.get().minimapOutsideVaultFix = enabled;
                    VaultDisplayConfig.save();
                }
            )
            .tooltip("Lets you turn Xaero's minimap off when you are not in a vault. The vault writes that option, and its coordinates line, back to on every tick while you are outside one, so neither of them stays off. Inside a vault nothing changes, and whatever the vault did to the map is still undone on the way out.")
            .build());

        // The label shows the clamped scale as a percentage, so a scale of 1.5 reads 150%. The
        // position is (scale - MIN_MINIMAP_SCALE) / 2, which spreads two whole units of scale
        // across the slider.
        this.addComponent(UISlider.of(
            "Minimap Boost",
            () -> Math.round(VaultDisplayConfig.get().clampedMinimapScale() * 100.0F) + "%",
            () -> (VaultDisplayConfig.get().clampedMinimapScale() - VaultDisplayConfig.MIN_MINIMAP_SCALE) / 2.0F,
            value -> {
                // This inverts the position mapping: position 0.5 stores MIN_MINIMAP_SCALE + 1.0.
                // There is no clamp on write, because reads go through clampedMinimapScale.
                VaultDisplayConfig.get().minimapScale = VaultDisplayConfig.MIN_MINIMAP_SCALE + value * 2.0F;
                VaultDisplayConfig.save();
            }
        ).tooltip("Draws the in-vault minimap this much bigger than its own Size slider allows. That slider tops out at 62 pixels, which is tiny on a large monitor, and the Zoom slider only changes how much world fits inside the map. This multiplies on top of your own setting, so 100% leaves everything exactly as it was."));
    }
}
