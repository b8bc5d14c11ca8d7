// Stand-in for the_vault's Listeners: the vault's listeners by player id.
package iskallia.vault.core.vault.player;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Listeners {
    /** Fed by tests. */
    public final Map<UUID, Listener> byPlayer = new LinkedHashMap<>();

    public boolean contains(UUID id) {
        return byPlayer.containsKey(id);
    }

    public Listener get(UUID id) {
        return byPlayer.get(id);
    }

    public <T extends Listener> List<T> getAll(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Listener listener : byPlayer.values()) {
            if (type.isInstance(listener)) found.add(type.cast(listener));
        }
        return found;
    }
}
