// Stand-in for the Bukkit API: settings read from a file.
package org.bukkit.configuration.file;

import java.util.Collections;
import java.util.Map;

public class FileConfiguration {

    protected Map<?, ?> values = Collections.emptyMap();

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public String getString(String path) {
        final Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}
