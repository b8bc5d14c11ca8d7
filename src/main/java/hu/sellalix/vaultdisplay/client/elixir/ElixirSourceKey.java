package hu.sellalix.vaultdisplay.client.elixir;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Identifies an elixir source by its kind and detail; the label is only
 * used for display and takes no part in equality.
 */
public final class ElixirSourceKey {

    public enum Kind { CHEST, COIN_PILE, ORE, MOB }

    private final Kind kind;
    private final String detail;
    private final String label;

    private ElixirSourceKey(Kind kind, String detail, String label) {
        this.kind = kind;
        this.detail = detail;
        this.label = label;
    }

    public static ElixirSourceKey chest(String chestTypeName) {
        return new ElixirSourceKey(Kind.CHEST, chestTypeName,
                prettify(chestTypeName) + " Chest");
    }

    public static ElixirSourceKey coinPile() {
        return new ElixirSourceKey(Kind.COIN_PILE, "", "Coin Piles");
    }

    public static ElixirSourceKey ore() {
        return new ElixirSourceKey(Kind.ORE, "", "Ores");
    }

    public static ElixirSourceKey mob() {
        // Equal to any mobGroup whose id normalizes to an empty string.
        return new ElixirSourceKey(Kind.MOB, "", "Mobs");
    }

    /** A mob source keyed by its normalized group id, labelled with the
     *  display name when one is given, otherwise the raw group id. */
    public static ElixirSourceKey mobGroup(String groupId, String displayName) {
        // A blank display name falls back to the raw group id, not the normalized one.
        String label = displayName != null && !displayName.isBlank() ? displayName : groupId;
        // A null group id normalizes to "", which makes the key equal to mob().
        return new ElixirSourceKey(Kind.MOB, normalizeGroup(groupId), label);
    }

    /** Lower-cases, strips a {@code [...]} suffix and the namespace -
     *  so {@code the_vault:slime_boss[mechanic]} and {@code slime_boss} are
     *  the same entry. */
    public static String normalizeGroup(String value) {
        if (value == null) return "";
        // " The_Vault:Slime_Boss[Mechanic] " becomes "slime_boss".
        String result = value.toLowerCase(Locale.ROOT).trim();
        // The suffix is cut before the namespace, so a colon inside the brackets is never used.
        int bracket = result.indexOf('[');
        if (bracket >= 0) result = result.substring(0, bracket);
        int colon = result.lastIndexOf(':');
        if (colon >= 0) result = result.substring(colon + 1);
        return result.trim();
    }

    /** The default sources: the four chest tiers, coin piles and ores. */
    public static List<ElixirSourceKey> defaults() {
        List<ElixirSourceKey> keys = new ArrayList<>();
        keys.add(chest("WOODEN"));
        keys.add(chest("GILDED"));
        keys.add(chest("LIVING"));
        keys.add(chest("ORNATE"));
        keys.add(coinPile());
        keys.add(ore());
        return keys;
    }

    public Kind getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    /**
     * "OLD_WOODEN" gives "Old Wooden". Empty parts from doubled underscores are skipped.
     */
    private static String prettify(String enumName) {
        String[] parts = enumName.toLowerCase(Locale.ROOT).split("_");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ElixirSourceKey key)) return false;
        // No factory builds a key with a null detail. Keys that differ only in label are equal.
        return kind == key.kind && detail.equals(key.detail);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals().
        return Objects.hash(kind, detail);
    }

    @Override
    public String toString() {
        return label;
    }
}
