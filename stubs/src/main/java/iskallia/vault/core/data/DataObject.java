// Stand-in for the_vault's DataObject: typed values stored under FieldKeys.
package iskallia.vault.core.data;

import java.util.HashMap;
import java.util.Map;

public class DataObject {
    private final Map<FieldKey<?>, Object> values = new HashMap<>();

    public boolean has(FieldKey<?> key) {
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(FieldKey<T> key) {
        return (T) values.get(key);
    }

    public <T> T getOr(FieldKey<T> key, T fallback) {
        T value = get(key);
        return value == null ? fallback : value;
    }

    /** Fed by tests. */
    public <T> void set(FieldKey<T> key, T value) {
        values.put(key, value);
    }
}
