/*
 * Exercises the /vaultdisplay client commands as typed. Replies must carry the [VaultDisplay]
 * prefix, and switches are checked both in VaultDisplayConfig and in
 * config/vaultdisplay/client.json. Each test copies that file first, writes it back afterwards and
 * then reloads the config, so settings changed here do not carry into other tests. Covered are the
 * on/off switches, the status listing, the trail key modes, the ore tally reset and the elixir
 * subcommands.
 */
package hu.sellalix.vaultdisplay.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;

import hu.sellalix.vaultdisplay.client.elixir.ElixirSizeTable;
import hu.sellalix.vaultdisplay.client.ore.OreTally;
import hu.sellalix.vaultdisplay.config.ElixirHudSettings;
import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.block.VaultOreBlock;
import iskallia.vault.config.ElixirConfig;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.stat.MinedBlocksStat;
import iskallia.vault.core.vault.stat.StatCollector;
import iskallia.vault.core.vault.stat.StatsCollector;
import iskallia.vault.init.ModConfigs;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class VaultDisplayClientCommandsTest {
    private static final Path CLIENT = Path.of("config/vaultdisplay/client.json");
    private String saved;

    @BeforeEach
    void keepSettings() throws Exception {
        Host.boot();
        saved = Files.readString(CLIENT);
    }

    @AfterEach
    void restoreSettings() throws Exception {
        // Writing the file alone would leave the in-memory config holding the test's values. load
        // re-reads the file so the next test starts from the saved state.
        Files.writeString(CLIENT, saved);
        VaultDisplayConfig.load();
    }

    /** The replies to a typed command, each checked for the prefix and stripped of it. */
    private static List<String> lines(String command) {
        List<String> replies = Host.command("/vaultdisplay " + command);
        replies.forEach(r -> assertTrue(r.startsWith("[VaultDisplay] "), r));
        // 15 is the length of "[VaultDisplay] " including its trailing space, which was checked on
        // the line above.
        return replies.stream().map(r -> r.substring(15)).toList();
    }

    private static String reply(String command) {
        List<String> replies = lines(command);
        assertEquals(1, replies.size(), replies.toString());
        return replies.get(0);
    }

    @Test
    void compassSwitchTypedThroughTheDispatcherIsSavedOff() throws Exception {
        // A fresh dispatcher filled by onRegisterClientCommands, so this test covers the
        // registration itself rather than going through Host.command.
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        VaultDisplayClientCommands.onRegisterClientCommands(new RegisterClientCommandsEvent(dispatcher));
        List<String> replies = new ArrayList<>();

        // There is no leading slash here because the dispatcher parses the raw input. Each reply
        // reaches the source's callback as a component and is turned into a string.
        dispatcher.execute("vaultdisplay compass false", new CommandSourceStack(r -> replies.add(r.getString())));

        assertEquals(List.of("[VaultDisplay] Compass height marker: off"), replies);
        String saved = Files.readString(Path.of("config/vaultdisplay/client.json"));
        assertTrue(saved.contains("\"compassHeightMarker\": false"), saved);
    }

    @Test
    void eachSwitchSetsOrFlipsItsOwnSavedSetting() throws Exception {
        // Columns are: command word, reply label, wording when on, wording when off, JSON key, and
        // the value saved by false. The two hidden switches save true for false, since their reply
        // then shows the effect hidden.
        String[][] switches = {
                {"augment", "Augment tooltip line breaks", "split", "left alone", "augmentTooltipFix", "false"},
                {"ghostblock", "Ghost block fix", "on", "off", "ghostBlockFix", "false"},
                {"compass", "Compass height marker", "on", "off", "compassHeightMarker", "false"},
                {"endermansound", "Enderman scream cutoff", "on", "off", "endermanSoundFix", "false"},
                {"minimap", "Minimap outside vaults", "yours to switch off", "turned back on by the vault",
                        "minimapOutsideVaultFix", "false"},
                {"totemeffects", "Totem effects", "shown", "hidden", "totemEffectsHidden", "true"},
                {"novaeffects", "Nova effects", "shown", "hidden", "novaEffectsHidden", "true"}};
        for (String[] s : switches) {
            assertEquals(s[1] + ": " + s[3], reply("" + s[0] + " false"));
            assertTrue(Files.readString(CLIENT).contains("\"" + s[4] + "\": " + s[5]), s[0]);
            // With no argument the command flips the switch, so each row ends back on its on
            // wording; compass is left on for the check below.
            assertEquals(s[1] + ": " + s[2], reply("" + s[0]));
        }
        // Words the tree does not know print the dispatcher's error and change nothing.
        assertFalse(Host.command("/vaultdisplay compass maybe").get(0).startsWith("["));
        assertFalse(Host.command("/vaultdisplay nosuch").get(0).startsWith("["));
        assertTrue(VaultDisplayConfig.get().compassHeightMarker);
    }

    @Test
    void statusListsEverySettingInOrder() {
        VaultDisplayConfig c = VaultDisplayConfig.get();
        // Every switch gets a known value so each listed wording is fixed. trailKeyMode is set as
        // lower-case hold and is still listed with the hold wording.
        c.augmentTooltipFix = c.compassHeightMarker = c.minimapOutsideVaultFix = c.novaEffectsHidden = false;
        c.ghostBlockFix = c.endermanSoundFix = c.trailEnabled = c.totemEffectsHidden = true;
        c.elixirFeatures = false;
        c.elixirParticlesHidden = c.elixirDebugLog = true;
        c.trailKeyMode = "hold";
        // The elixir HUD mode lives in ElixirHudSettings, which the reload after each test does
        // not touch, so it is saved and restored here.
        String mode = ElixirHudSettings.get().mode;
        ElixirHudSettings.get().mode = "BEST";
        try {
            assertEquals(List.of("Augment tooltip line breaks: left alone", "Ghost block fix: on",
                    "Compass height marker: off", "Enderman scream cutoff: on", "Movement trail: on",
                    "Minimap outside vaults: turned back on by the vault", "Totem effects: hidden",
                    "Nova effects: shown", "Elixir features: off", "Trail key: hold to show the line",
                    "Elixir particles: hidden", "Elixir debug logging: on",
                    "Elixir HUD: BEST (the rest of it is on the module in the_vault's HUD editor)"),
                    lines("status"));
        } finally {
            ElixirHudSettings.get().mode = mode;
        }
    }

    @Test
    void trailSwitchAndKeyModeAreSaved() {
        assertEquals("Movement trail: off", reply("trail false"));
        assertEquals("Movement trail: on", reply("trail"));
        // Typed as lower-case hold and toggle, the mode is stored as HOLD and TOGGLE.
        assertEquals("Trail key: hold to show the line", reply("trail key hold"));
        assertEquals("HOLD", VaultDisplayConfig.get().trailKeyMode);
        assertEquals("Trail key: press to switch the line on and off",
                reply("trail key toggle"));
        assertEquals("TOGGLE", VaultDisplayConfig.get().trailKeyMode);
    }

    @Test
    void oresResetForgetsTheVaultAndSessionTallies() {
        // A registered vault ore with a mined count of 3, inside the active vault's stats for the
        // player, keyed by m_142081_.
        ResourceLocation ore = ResourceLocation.fromNamespaceAndPath("the_vault", "commands_test_ore");
        ForgeRegistries.BLOCKS.register(ore, new VaultOreBlock());
        LocalPlayer player = new LocalPlayer();
        MinedBlocksStat.Entry count = new MinedBlocksStat.Entry();
        count.set(MinedBlocksStat.Entry.COUNT, 3);
        MinedBlocksStat mined = new MinedBlocksStat();
        mined.blocks.put(ore, count);
        StatCollector stats = new StatCollector();
        stats.set(StatCollector.MINED_BLOCKS, mined);
        Vault vault = new Vault();
        vault.set(Vault.STATS, new StatsCollector());
        vault.get(Vault.STATS).byPlayer.put(player.m_142081_(), stats);
        Minecraft.m_91087_().f_91074_ = player;
        ClientVaults.setActive(vault);
        try {
            OreTally.reset();
            // Two vaults in a row: the first one's count goes to the session tally.
            vault.set(Vault.ID, UUID.randomUUID());
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            vault.set(Vault.ID, UUID.randomUUID());
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // 6 is 3 from the first vault id plus 3 from the second, since the same stats object
            // stays active under both ids.
            assertEquals(Map.of(ore, 6), OreTally.counts(true));

            assertEquals("Cleared the ore counts, this vault and the session.",
                    reply("ores reset"));
            // After reset nothing is counted, even though the active vault still holds the mined
            // count of 3.
            assertEquals(Map.of(), OreTally.counts(true));
        } finally {
            ClientVaults.setActive(null);
            Minecraft.m_91087_().f_91074_ = null;
            OreTally.reset();
        }
    }

    @Test
    void elixirCommandShowsSetsFlagsSizesAndReset() throws Exception {
        VaultDisplayConfig c = VaultDisplayConfig.get();
        c.elixirFeatures = true;
        c.elixirParticlesHidden = false;
        c.elixirDebugLog = false;
        // The sprite table is cached in a private static field, so it is nulled by reflection here
        // and again in finally.
        Field table = ElixirSizeTable.class.getDeclaredField("spriteToAmounts");
        table.setAccessible(true);
        table.set(null, null);
        // A client tick with no active vault comes before the bare elixir command, which then
        // reports being outside an elixir or greed rush vault.
        ClientVaults.setActive(null);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        try {
            assertEquals(List.of("Elixir features: on",
                    "not in an elixir or greed rush vault"), lines("elixir"));
            assertEquals("Elixir features: off", reply("elixir false"));
            // elixir particles with no value flips the flag that was set to false above, so the
            // reply is hidden.
            assertEquals("Elixir particles: hidden", reply("elixir particles"));
            assertEquals("Elixir debug logging: on", reply("elixir debug true"));

            ModConfigs.ELIXIR = null;
            assertEquals("the elixir config is not loaded", reply("elixir sizes"));
            ModConfigs.ELIXIR = new ElixirConfig();
            // The brackets map the lowest amount to a sprite: 1 to 1, 5 to 2, 10 to 3. Each sprite
            // covers amounts up to one below the next bracket, so sprite 2 is 5-9. The last sprite
            // runs open as 10-64+, and sprite 0 stands for exactly 0.
            ModConfigs.ELIXIR.sizes.putAll(Map.of(1, 1, 5, 2, 10, 3));
            // The first line is a heading; the table is built from the brackets once the config is there.
            assertEquals(List.of("  0 -> 0 (exact)", "  1 -> 1-4", "  2 -> 5-9", "  3 -> 10-64+"),
                    lines("elixir sizes").subList(1, 5));

            assertEquals("Forgot the elixir values learned in this vault.",
                    reply("elixir reset"));
        } finally {
            ModConfigs.ELIXIR = null;
            table.set(null, null);
        }
    }
}
