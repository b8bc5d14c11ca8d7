package hu.sellalix.vaultdisplay.network;

/** One elixir task's value, with its kind and an optional detail. */
public record ElixirValue(Kind kind, String detail, int elixir) {

    /**
     * Ordinals are the wire ids, so reordering constants breaks other peers; add new kinds last.
     */
    public enum Kind {
        CHEST,      // detail = vault chest type name
        MOB,        // detail = entity group resource id, or empty
        ORE,        // no detail
        COIN_PILE;  // no detail
        private static final Kind[] VALUES = values();
        public static Kind byId(int id) { return id >= 0 && id < VALUES.length ? VALUES[id] : null; }
    }
}
