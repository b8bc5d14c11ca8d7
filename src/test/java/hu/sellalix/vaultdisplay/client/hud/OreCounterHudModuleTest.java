/*
 * Checks the ore counter panel, which lists ores mined in the current vault or across the session,
 * most mined first, under a total. A static block registers twelve test blocks. mineInNewVault
 * builds a vault whose mined-blocks stat is credited to the local player, then posts a client tick
 * so the tally picks it up. The panel's reset button empties the tally, and finally calls
 * OreTally.reset as well.
 */
package hu.sellalix.vaultdisplay.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.sellalix.vaultdisplay.client.ore.OreTally;
import hu.sellalix.vaultdisplay.config.OreHudSettings;

import iskallia.vault.block.VaultOreBlock;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.stat.MinedBlocksStat;
import iskallia.vault.core.vault.stat.StatCollector;
import iskallia.vault.core.vault.stat.StatsCollector;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class OreCounterHudModuleTest extends HudPanels {
    private static final ResourceLocation[] IDS = new ResourceLocation[12];

    static {
        for (int i = 0; i < IDS.length; i++) {
            // Indexes 0 to 10 are vault ores named Ore A to Ore K; index 11 is a plain block named
            // Stone.
            Block block = i < 11 ? new VaultOreBlock() : new Block();
            block.name = new TextComponent(i < 11 ? "Ore " + (char) ('A' + i) : "Stone");
            ForgeRegistries.BLOCKS.register(IDS[i] = ResourceLocation.fromNamespaceAndPath("ore_test", "b" + i), block);
        }
    }

    /** Enters a new vault whose stat says the local player mined block i counts[i] times, then ticks. */
    private static void mineInNewVault(int... counts) {
        MinedBlocksStat mined = new MinedBlocksStat();
        for (int i = 0; i < counts.length; i++) {
            mined.blocks.put(IDS[i], new MinedBlocksStat.Entry());
            mined.blocks.get(IDS[i]).set(MinedBlocksStat.Entry.COUNT, counts[i]);
        }
        StatCollector stats = new StatCollector();
        stats.set(StatCollector.MINED_BLOCKS, mined);
        Vault vault = new Vault();
        vault.set(Vault.ID, UUID.randomUUID());
        vault.set(Vault.STATS, new StatsCollector());
        // The stats are keyed by a value from the local player, which keep() has just set.
        vault.get(Vault.STATS).byPlayer.put(Minecraft.m_91087_().f_91074_.m_142081_(), stats);
        ClientVaults.setActive(vault);
        // The stat is only read back through the panel after this END-phase client tick has been
        // posted.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void oresMinedInThisVaultOrTheSessionMostMinedFirst() throws Exception {
        OreCounterHudModule panel = find(OreCounterHudModule.class);
        try (AutoCloseable restore = keep()) {
            OreHudSettings.get().enabled = true;
            OreHudSettings.get().mode = "VAULT";
            OreHudSettings.get().heading = true;
            press(panel, "reset");
            mineInNewVault(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 50);
            List<String> drawn = draw(panel, false);
            // Stone's 50 is not listed. Heading plus ten name and count pairs make 22 texts, and
            // the total of 65 is the sum of the ten rows shown, 2 through 11, so Ore A's 1 is left
            // out.
            assertEquals(List.of("Ores Mined", "65", "Ore K", "11", "Ore J", "10"), drawn.subList(0, 6));
            assertEquals(22, drawn.size());

            mineInNewVault(10);
            // The new vault's tally holds only Ore A's 10.
            assertEquals(List.of("Ores Mined", "10", "Ore A", "10"), draw(panel, false));
            press(panel, "mode");
            drawn = draw(panel, false);
            // The session adds both vaults, so Ore A has 1 + 10 = 11 and ties Ore K. The top ten,
            // 11, 11, then 10 down to 3, sum to 74, and Ore B's 2 drops off.
            assertEquals(List.of("Ores Mined (session)", "74", "Ore A", "11", "Ore K", "11"), drawn.subList(0, 6));
            assertEquals(22, drawn.size());

            press(panel, "reset");
            assertEquals(List.of(), draw(panel, false));
        } finally {
            OreTally.reset();
            ClientVaults.setActive(null);
        }
    }
}
