// Stand-in for the Bukkit API: settings read from a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

/**
 * A non-map top level is silently ignored here, whereas Bukkit logs an error.
 */
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        final YamlConfiguration conf = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            final Object values = new Yaml().load(in);
            if (values instanceof Map) {
                conf.values = (Map<?, ?>) values;
            }
        } catch (Exception ex) {
            Logger.getLogger("Server").log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return conf;
    }
}
