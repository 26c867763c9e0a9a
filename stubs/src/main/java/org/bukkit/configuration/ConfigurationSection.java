// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Values under dotted paths, kept as nested maps that YAML reads and writes as they are. */
public class ConfigurationSection {

    protected final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /** A null value deletes the path and all beneath it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) values.remove(path);
            else values.put(path, value);
            return;
        }
        Object child = values.get(path.substring(0, dot));
        if (!(child instanceof Map)) {
            if (value == null) return;
            child = new LinkedHashMap<String, Object>();
            values.put(path.substring(0, dot), child);
        }
        new ConfigurationSection((Map<String, Object>) child).set(path.substring(dot + 1), value);
    }

    @SuppressWarnings("unchecked")
    private Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return values.get(path);
        Object child = values.get(path.substring(0, dot));
        return child instanceof Map ? new ConfigurationSection((Map<String, Object>) child).get(path.substring(dot + 1)) : null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map child ? new ConfigurationSection(child) : null;
    }

    /** The keys directly beneath this section; this host has no caller that wants them deep. */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** 0 when the value is missing or not a number. */
    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }
}
