// Stand-in for the_vault's Objectives: the vault's objectives in order.
package iskallia.vault.core.vault.objective;

import iskallia.vault.core.data.DataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class Objectives {
    /** Fed by tests. */
    public final List<DataObject> all = new ArrayList<>();

    public <T extends DataObject> List<T> getAll(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (DataObject objective : all) {
            if (type.isInstance(objective)) found.add(type.cast(objective));
        }
        return found;
    }

    public <T extends DataObject> Optional<T> findFirst(Class<T> type) {
        return getAll(type).stream().findFirst();
    }
}
