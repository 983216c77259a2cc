// Stand-in for the MCStats statistics client, which no registry here serves: it sends nothing.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

    public Metrics(Plugin plugin) throws IOException {
    }

    public boolean start() {
        return false;
    }
}
