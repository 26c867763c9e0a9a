// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from and saved to a YAML file. */
public class FileConfiguration extends ConfigurationSection {

    private FileConfiguration(Map<String, Object> values) {
        super(values);
    }

    /** An empty configuration when the file does not exist yet. */
    public static FileConfiguration load(File file) throws IOException {
        if (!file.exists()) return new FileConfiguration(new LinkedHashMap<>());
        try (Reader reader = new FileReader(file)) {
            Map<String, Object> values = new Yaml().load(reader);
            return new FileConfiguration(values == null ? new LinkedHashMap<>() : values);
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(values, writer);
        }
    }
}
