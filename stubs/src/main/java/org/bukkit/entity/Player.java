// Stand-in for the Bukkit API: the player of the stand-in server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    public final Set<String> permissions = new HashSet<>();
    private final String name;
    private final Server server;
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Server server, Location location) {
        this.name = name;
        this.server = server;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Only nodes added to permissions count, where Bukkit also grants a node by its declared
     * default.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Server getServer() {
        return server;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public void updateInventory() {
    }
}
