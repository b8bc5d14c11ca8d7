package hu.sellalix.vaultdisplay.client.elixir;

import java.lang.reflect.Field;

/**
 * Reads the elixir amount off an orb message through its {@code amount}
 * field, resolved reflectively. When the field is missing or unreadable,
 * {@code null} is returned.
 */
public final class ElixirOrbAmount {

    /**
     * Set before the lookup runs, so a failed lookup is never retried.
     */
    private static boolean resolved;
    /** The {@code amount} field, resolved once against the first message's class. */
    private static Field field;

    private ElixirOrbAmount() {}

    public static Integer of(Object packet) {
        if (packet == null) return null;
        resolve(packet.getClass());
        if (field == null) return null;
        try {
            return field.getInt(packet);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any read failure, such as a message of a class other than the first one, clears the
            // field. Resolution never repeats, so every later call returns null.
            field = null;
            return null;
        }
    }

    /**
     * False until a non-null message has been passed to of().
     */
    public static boolean isAvailable() {
        return resolved && field != null;
    }

    /** Looks up the declared {@code amount} field once; a class without it
     *  leaves the field unset. */
    private static synchronized void resolve(Class<?> packetClass) {
        if (resolved) return;
        resolved = true;
        try {
            Field found = packetClass.getDeclaredField("amount");
            found.setAccessible(true);
            field = found;
        } catch (NoSuchFieldException | RuntimeException e) {
            field = null;
        }
    }
}
