package hu.sellalix.vaultdisplay.client.ore;

import iskallia.vault.block.VaultOreBlock;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.stat.MinedBlocksStat;
import iskallia.vault.core.vault.stat.StatCollector;
import iskallia.vault.core.vault.stat.StatsCollector;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Counts the ore blocks you mine, read from the active vault's mined-blocks stat for the local
 * player.
 *
 * <p>Two tallies are kept: one for the current vault (started afresh whenever the vault id
 * changes), and one for the vaults already left, which is cleared only by {@link #reset()}. When
 * the stat is missing the tally simply stays as it is.
 */
public final class OreTally {
    /**
     * Checked once when the class loads; without the vault mod every tick returns at once and both
     * tallies stay empty.
     */
    private static final boolean VAULT_PRESENT = ModList.get().isLoaded("the_vault");

    /** What you have mined this session, in vaults you've already left. */
    private static final Map<ResourceLocation, Integer> SESSION = new LinkedHashMap<>();

    /** What you have mined in the vault you're in now. */
    private static final Map<ResourceLocation, Integer> CURRENT = new LinkedHashMap<>();

    /**
     * The vault that CURRENT belongs to. It is null before the first vault and after a reset, so
     * the first vault seen always starts a fresh tally.
     */
    private static UUID vaultId;

    private OreTally() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !VAULT_PRESENT) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        Optional<Vault> active = ClientVaults.getActive();
        // Leaving a vault folds nothing. CURRENT keeps the last vault's counts until a vault with
        // a different id is seen.
        if (active.isEmpty() || !active.get().has(Vault.ID)) {
            return;
        }

        Vault vault = active.get();
        UUID id = vault.get(Vault.ID);

        if (!id.equals(vaultId)) {
            // A different vault: fold the previous vault's counts into the session tally.
            CURRENT.forEach((ore, count) -> SESSION.merge(ore, count, Integer::sum));
            CURRENT.clear();
            vaultId = id;
        }

        read(vault, minecraft.f_91074_.m_142081_());
    }

    private static void read(Vault vault, UUID player) {
        if (!vault.has(Vault.STATS)) {
            return;
        }

        StatsCollector collectors = vault.get(Vault.STATS);
        if (collectors == null) {
            return;
        }

        StatCollector stats = collectors.get(player);
        if (stats == null || !stats.has(StatCollector.MINED_BLOCKS)) {
            return;
        }

        MinedBlocksStat mined = stats.get(StatCollector.MINED_BLOCKS);
        if (mined == null) {
            return;
        }

        for (Map.Entry<ResourceLocation, MinedBlocksStat.Entry> entry : mined.entrySet()) {
            MinedBlocksStat.Entry value = entry.getValue();
            if (value == null) {
                continue;
            }

            int count = value.getOr(MinedBlocksStat.Entry.COUNT, 0);
            if (count > 0 && isOre(entry.getKey())) {
                // This uses put, not merge, because the stat already holds the vault's running
                // total and is re-read every tick, so it must overwrite. Counts of zero and blocks
                // that are not ores are never stored.
                CURRENT.put(entry.getKey(), count);
            }
        }
    }

    private static boolean isOre(ResourceLocation id) {
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        return block instanceof VaultOreBlock;
    }

    /**
     * Everything mined so far, per ore type.
     *
     * @param session false for what you mined in this vault, true for this vault together with
     *                every vault left since the last reset
     */
    public static Map<ResourceLocation, Integer> counts(boolean session) {
        if (!session) {
            return new LinkedHashMap<>(CURRENT);
        }

        // This works on a copy, so asking for the session view never changes SESSION. Example:
        // SESSION {a=3} and CURRENT {a=2, b=1} give {a=5, b=1}.
        Map<ResourceLocation, Integer> total = new LinkedHashMap<>(SESSION);
        CURRENT.forEach((ore, count) -> total.merge(ore, count, Integer::sum));
        return total;
    }

    /** Forgets both tallies and the current vault. */
    public static void reset() {
        SESSION.clear();
        CURRENT.clear();
        vaultId = null;
    }
}
