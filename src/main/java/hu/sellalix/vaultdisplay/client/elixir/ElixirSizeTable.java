package hu.sellalix.vaultdisplay.client.elixir;

import iskallia.vault.init.ModConfigs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Maps an orb size, as produced by the elixir config, back to the range of
 * elixir amounts that give it.
 *
 * <p>The table comes from this client's loaded {@code ModConfigs.ELIXIR};
 * it only matches the server's when playing single player.
 */
public final class ElixirSizeTable {

    /** Highest amount the table is built for. */
    private static final int MAX_AMOUNT = 64;

    private static Map<Integer, int[]> spriteToAmounts;

    private ElixirSizeTable() {}

    /** True on an integrated (single player) server, where the client's
     *  config is the server's. */
    public static boolean isTrusted() {
        return Minecraft.m_91087_().m_91091_();
    }

    /**
     * @return the exact elixir when the inverse table has a single amount for
     *         this orb size, otherwise null - callers fall back to {@link #range}.
     */
    public static Integer exactAmount(int size) {
        // Looked up by absolute size. A negative size gives the negated amount, so -2 mapping to
        // {5,5} returns -5.
        int[] range = table().get(Math.abs(size));
        if (range == null || range[0] != range[1]) return null;
        return size < 0 ? -range[0] : range[0];
    }

    /** @return {min, max} elixir amount for this orb size, or null when
     *          no amount maps to it. */
    public static int[] range(int size) {
        int[] range = table().get(Math.abs(size));
        // Returns a copy, so callers cannot alter the cached table.
        return range == null ? null : new int[]{range[0], range[1]};
    }

    /** Human-readable lines listing the whole table. */
    public static List<String> describe() {
        List<String> lines = new ArrayList<>();
        Map<Integer, int[]> table = table();
        if (table.isEmpty()) {
            lines.add("the elixir config is not loaded");
            return lines;
        }
        lines.add("orb number -> elixir it can mean"
                + (isTrusted() ? " (single player, same config as the server)"
                              : " (this client's config, the server may have another)"));
        for (Map.Entry<Integer, int[]> entry : table.entrySet()) {
            int[] range = entry.getValue();
            // Any range reaching 64 is printed as open-ended, since amounts above MAX_AMOUNT are
            // never sampled.
            String amounts = range[0] == range[1]
                    ? String.valueOf(range[0])
                    : range[0] + "-" + (range[1] >= MAX_AMOUNT ? MAX_AMOUNT + "+" : range[1]);
            lines.add("  " + entry.getKey() + " -> " + amounts
                    + (range[0] == range[1] ? " (exact)" : ""));
        }
        return lines;
    }

    /** Built once from the loaded elixir config by inverting amount -> size;
     *  stays unbuilt while the config is not loaded. */
    private static Map<Integer, int[]> table() {
        if (spriteToAmounts != null) return spriteToAmounts;

        // Insertion order is kept, so describe() lists sizes by their lowest amount.
        Map<Integer, int[]> built = new LinkedHashMap<>();
        // The empty map is not cached, so a later call builds the table once the config is loaded.
        // Once built, the table is kept.
        if (ModConfigs.ELIXIR == null) {
            return built;
        }
        // Each range runs from the first to the last amount giving that size. If getSize returns 1
        // for amounts 1-4, size 1 maps to {1,4}.
        for (int amount = 0; amount <= MAX_AMOUNT; amount++) {
            int sprite = ModConfigs.ELIXIR.getSize(amount);
            int[] range = built.get(sprite);
            if (range == null) {
                built.put(sprite, new int[]{amount, amount});
            } else {
                range[1] = amount;
            }
        }
        spriteToAmounts = built;
        return spriteToAmounts;
    }
}
