/*
 * Builds the client-side /vaultdisplay command tree. Each Switch record pairs a subcommand name
 * and a status label with the words for its two states, plus a getter and a setter on the shared
 * VaultDisplayConfig. Most switches get a bare form that flips the current value and a form that
 * takes a boolean "enabled" argument, and both forms go through set. set writes the value, saves
 * the config at once and echoes the new state. Status, reload, ores reset, the trail key mode and
 * the elixir branch read or change the same config and HUD settings objects.
 */
package hu.sellalix.vaultdisplay.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import hu.sellalix.vaultdisplay.client.elixir.ElixirSizeTable;
import hu.sellalix.vaultdisplay.client.elixir.ElixirSourceTracker;
import hu.sellalix.vaultdisplay.client.ore.OreTally;
import hu.sellalix.vaultdisplay.config.ElixirHudSettings;
import hu.sellalix.vaultdisplay.config.GodAltarHudSettings;
import hu.sellalix.vaultdisplay.config.GreedHudSettings;
import hu.sellalix.vaultdisplay.config.OreHudSettings;
import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code /vaultdisplay}: a switch for each feature, plus status, reload and the ore and elixir
 * subcommands.
 */
@Mod.EventBusSubscriber(modid = "vaultdisplay", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class VaultDisplayClientCommands {

    /**
     * The class has no instances; only its static handler and helpers are used.
     */
    private VaultDisplayClientCommands() {}

    /** A boolean setting. */
    private record Switch(String name, String label, String on, String off,
                          BooleanSupplier getter, Consumer<Boolean> setter) {}

    /**
     * This is a named constant so the registration loop can skip it by identity and the trail
     * branch can reuse it. It is also placed in SWITCHES so that status lists it.
     */
    private static final Switch TRAIL = new Switch("trail", "Movement trail",
            "on", "off",
            () -> VaultDisplayConfig.get().trailEnabled,
            v -> VaultDisplayConfig.get().trailEnabled = v);

    /**
     * The order here sets the order of the status lines. The elixir entry must stay last, because
     * ELIXIR takes it by position.
     */
    private static final List<Switch> SWITCHES = List.of(
            new Switch("augment", "Augment tooltip line breaks",
                    "split", "left alone",
                    () -> VaultDisplayConfig.get().augmentTooltipFix,
                    v -> VaultDisplayConfig.get().augmentTooltipFix = v),
            new Switch("ghostblock", "Ghost block fix",
                    "on", "off",
                    () -> VaultDisplayConfig.get().ghostBlockFix,
                    v -> VaultDisplayConfig.get().ghostBlockFix = v),
            new Switch("compass", "Compass height marker",
                    "on", "off",
                    () -> VaultDisplayConfig.get().compassHeightMarker,
                    v -> VaultDisplayConfig.get().compassHeightMarker = v),
            new Switch("endermansound", "Enderman scream cutoff",
                    "on", "off",
                    () -> VaultDisplayConfig.get().endermanSoundFix,
                    v -> VaultDisplayConfig.get().endermanSoundFix = v),
            TRAIL,
            new Switch("minimap", "Minimap outside vaults",
                    "yours to switch off", "turned back on by the vault",
                    () -> VaultDisplayConfig.get().minimapOutsideVaultFix,
                    v -> VaultDisplayConfig.get().minimapOutsideVaultFix = v),
            // These two are stored as "hidden" flags, so the switch inverts them.
            new Switch("totemeffects", "Totem effects",
                    "shown", "hidden",
                    () -> !VaultDisplayConfig.get().totemEffectsHidden,
                    v -> VaultDisplayConfig.get().totemEffectsHidden = !v),
            new Switch("novaeffects", "Nova effects",
                    "shown", "hidden",
                    () -> !VaultDisplayConfig.get().novaEffectsHidden,
                    v -> VaultDisplayConfig.get().novaEffectsHidden = !v),
            new Switch("elixir", "Elixir features",
                    "on", "off",
                    () -> VaultDisplayConfig.get().elixirFeatures,
                    v -> VaultDisplayConfig.get().elixirFeatures = v));

    /**
     * ELIXIR is picked as the last element. If another switch were appended after the elixir
     * entry, ELIXIR would point to that switch instead, and the loop would skip the wrong one.
     */
    private static final Switch ELIXIR = SWITCHES.get(SWITCHES.size() - 1);

    // The two below are set under /vaultdisplay elixir and listed by /vaultdisplay status.
    private static final Switch PARTICLES = new Switch("particles", "Elixir particles",
            "shown", "hidden",
            () -> !VaultDisplayConfig.get().elixirParticlesHidden,
            v -> VaultDisplayConfig.get().elixirParticlesHidden = !v);

    /**
     * DEBUG is not in SWITCHES, so status prints it separately, after PARTICLES.
     */
    private static final Switch DEBUG = new Switch("debug", "Elixir debug logging",
            "on", "off",
            () -> VaultDisplayConfig.get().elixirDebugLog,
            v -> VaultDisplayConfig.get().elixirDebugLog = v);

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Every branch below is attached to this one builder, which is registered once at the end.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("vaultdisplay");

        // Example: with compassHeightMarker true, "/vaultdisplay compass" sets it to false and
        // replies "Compass height marker: off", while "/vaultdisplay compass true" sets it to true
        // whatever its current value. The == test works because TRAIL and ELIXIR are the very
        // instances held in the list.
        for (Switch s : SWITCHES) {
            // The trail and elixir switches get their own branches below, with extra subcommands.
            if (s == ELIXIR || s == TRAIL) {
                continue;
            }
            // The bare form reads the getter when the command runs, not at registration, so
            // repeated use keeps toggling.
            root.then(Commands.m_82127_(s.name())
                    .executes(ctx -> set(ctx, s, !s.getter().getAsBoolean()))
                    .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                            .executes(ctx -> set(ctx, s, BoolArgumentType.getBool(ctx, "enabled")))));
        }
        root.then(Commands.m_82127_("status").executes(ctx -> {
            // All nine list entries are printed, including trail and elixir, followed by four
            // extra lines.
            for (Switch s : SWITCHES) {
                reply(ctx, s.label() + ": " + state(s), ChatFormatting.GRAY);
            }
            reply(ctx, "Trail key: " + keyMode(), ChatFormatting.GRAY);
            reply(ctx, PARTICLES.label() + ": " + state(PARTICLES), ChatFormatting.GRAY);
            reply(ctx, DEBUG.label() + ": " + state(DEBUG), ChatFormatting.GRAY);
            // The mode field is printed as it stands.
            reply(ctx, "Elixir HUD: " + ElixirHudSettings.get().mode
                    + " (the rest of it is on the module in the_vault's HUD editor)", ChatFormatting.GRAY);
            return 1;
        }));
        // The trail switch, plus the choice between a toggle key and a hold key.
        root.then(Commands.m_82127_(TRAIL.name())
                .executes(ctx -> set(ctx, TRAIL, !TRAIL.getter().getAsBoolean()))
                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                        .executes(ctx -> set(ctx, TRAIL, BoolArgumentType.getBool(ctx, "enabled"))))
                .then(Commands.m_82127_("key")
                        .then(Commands.m_82127_("toggle").executes(ctx -> setKeyMode(ctx, "TOGGLE")))
                        .then(Commands.m_82127_("hold").executes(ctx -> setKeyMode(ctx, "HOLD")))));
        // "ores" has no executes of its own, so "ores reset" is its only runnable form.
        root.then(Commands.m_82127_("ores")
                .then(Commands.m_82127_("reset").executes(ctx -> {
                    OreTally.reset();
                    reply(ctx, "Cleared the ore counts, this vault and the session.", ChatFormatting.GREEN);
                    return 1;
                })));
        // Re-reads the main config and the four HUD settings from disk. Changes made through these
        // commands are saved at once, so a reload keeps them.
        root.then(Commands.m_82127_("reload").executes(ctx -> {
            // Reloads the main config and the settings of every HUD.
            VaultDisplayConfig.load();
            ElixirHudSettings.load();
            GreedHudSettings.load();
            OreHudSettings.load();
            GodAltarHudSettings.load();
            reply(ctx, "Reloaded config/vaultdisplay/.", ChatFormatting.GREEN);
            return 1;
        }));
        // Unlike the other switches, the bare elixir form does not flip anything. It reports the
        // state and the tracker's description, so turning elixir features on or off needs the
        // explicit boolean.
        root.then(Commands.m_82127_(ELIXIR.name())
                .executes(ctx -> {
                    reply(ctx, ELIXIR.label() + ": " + state(ELIXIR), ChatFormatting.GRAY);
                    for (String line : ElixirSourceTracker.describe()) {
                        reply(ctx, line, ChatFormatting.GRAY);
                    }
                    return 1;
                })
                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                        .executes(ctx -> set(ctx, ELIXIR, BoolArgumentType.getBool(ctx, "enabled"))))
                .then(Commands.m_82127_(PARTICLES.name())
                        .executes(ctx -> set(ctx, PARTICLES, !PARTICLES.getter().getAsBoolean()))
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .executes(ctx -> set(ctx, PARTICLES, BoolArgumentType.getBool(ctx, "enabled")))))
                .then(Commands.m_82127_(DEBUG.name())
                        .executes(ctx -> set(ctx, DEBUG, !DEBUG.getter().getAsBoolean()))
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .executes(ctx -> set(ctx, DEBUG, BoolArgumentType.getBool(ctx, "enabled")))))
                .then(Commands.m_82127_("sizes").executes(ctx -> {
                    for (String line : ElixirSizeTable.describe()) {
                        reply(ctx, line, ChatFormatting.GRAY);
                    }
                    return 1;
                }))
                .then(Commands.m_82127_("reset").executes(ctx -> {
                    // Only the elixir source tracker is cleared, not the size table and not the
                    // switch.
                    ElixirSourceTracker.forget();
                    reply(ctx, "Forgot the elixir values learned in this vault.", ChatFormatting.GREEN);
                    return 1;
                })));
        dispatcher.register(root);
    }

    /**
     * The order is setter, then save, then reply. The reply reads the getter, so it shows the
     * stored state. Example: "/vaultdisplay totemeffects false" sets totemEffectsHidden to true
     * and replies "Totem effects: hidden". The return value 1 marks one successful run.
     */
    private static int set(CommandContext<CommandSourceStack> ctx, Switch s, boolean value) {
        s.setter().accept(value);
        VaultDisplayConfig.save();
        reply(ctx, s.label() + ": " + state(s), ChatFormatting.GREEN);
        return 1;
    }

    /**
     * The mode is stored as the literal string "TOGGLE" or "HOLD". The reply is computed from the
     * config through keyMode, not from the argument.
     */
    private static int setKeyMode(CommandContext<CommandSourceStack> ctx, String mode) {
        VaultDisplayConfig.get().trailKeyMode = mode;
        VaultDisplayConfig.save();
        reply(ctx, "Trail key: " + keyMode(), ChatFormatting.GREEN);
        return 1;
    }

    private static String keyMode() {
        return VaultDisplayConfig.get().trailKeyIsHold() ? "hold to show the line" : "press to switch the line on and off";
    }

    /**
     * For the inverted switches, the getter already negates the stored flag, so "on" here means
     * shown.
     */
    private static String state(Switch s) {
        return s.getter().getAsBoolean() ? s.on() : s.off();
    }

    /**
     * Every message gets the "[VaultDisplay] " prefix. Status lines use gray, and confirmations of
     * changes use green.
     */
    private static void reply(CommandContext<CommandSourceStack> ctx, String text, ChatFormatting color) {
        ctx.getSource().m_81354_(
                new TextComponent("[VaultDisplay] " + text).m_130940_(color), false);
    }
}
