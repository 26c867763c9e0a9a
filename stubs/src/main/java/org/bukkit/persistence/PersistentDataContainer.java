// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** Values under keys, each of one data type; equal by content. */
public class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values;

    public PersistentDataContainer() {
        values = new HashMap<>();
    }

    public PersistentDataContainer(PersistentDataContainer copied) {
        values = new HashMap<>(copied.values);
    }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, value);
    }

    /** True only when a value of the given type is stored under the key. */
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        return has(key, type) ? type.getComplexType().cast(values.get(key)) : null;
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PersistentDataContainer other && values.equals(other.values);
    }

    @Override
    public int hashCode() { return values.hashCode(); }
}
