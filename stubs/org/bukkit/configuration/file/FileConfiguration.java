// Stand-in for the Bukkit API, not the real one: top-level keys and their values, with defaults, saved as YAML
// through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    /** The value set, else the default, else null. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The value set, else the default, else 0. */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    /** Writes the values, in the order they were set, then, with copyDefaults, each default not set. */
    public void save(File file) throws IOException {
        Map<String, Object> written = new LinkedHashMap<>(values);
        if (options.copyDefaults) {
            defaults.forEach(written::putIfAbsent);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions block = new DumperOptions();
        block.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(block).dump(written, out);
        }
    }

    /** Replaces the values with the file's; one that is not YAML or not a map of keys leaves them as they were. */
    public void load(File file) throws IOException, InvalidConfigurationException {
        Map<?, ?> read;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            read = (Map<?, ?>) new Yaml().load(in);
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException(file + " is not a YAML map of keys", e);
        }
        values.clear();
        if (read != null) {
            read.forEach((key, value) -> values.put(String.valueOf(key), value));
        }
    }
}
