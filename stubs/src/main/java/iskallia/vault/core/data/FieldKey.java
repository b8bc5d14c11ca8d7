// Stand-in for the_vault's FieldKey: a typed key into a DataObject, compared by identity.
package iskallia.vault.core.data;

public final class FieldKey<T> {
    private final String name;

    public FieldKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
