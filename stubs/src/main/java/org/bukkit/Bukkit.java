// Stand-in for the Bukkit API: finds the one player of the stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Player getPlayer(String name) {
        return server.player.getName().equals(name) ? server.player : null;
    }
}
