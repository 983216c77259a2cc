// Stand-in for a Bukkit server, which no registry here serves: loads one plug-in by its plugin.yml and
// hosts it for one player in one world with a bookshelf, driven by the lines the README lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface the host implements, this class loads and enables
 * the plug-in itself and takes console lines through run.
 */
public class Server {

    private final Logger logger = Logger.getLogger("Server");
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final Block bookshelf = world.getBlockAt(0, 64, 0);
    private final Block signPost = world.getBlockAt(0, 65, 0);
    final Player player = new Player("Player", this, new Location(world, 0, 64, 1));
    private final Map<?, ?> commands;
    private final JavaPlugin plugin;

    // Loads the plug-in that the class loader holds, with its data folder under dir, and enables it
    public Server(File dir, ClassLoader loader) throws Exception {
        final Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<?, ?>) description.get("commands");
        bookshelf.setType(Material.BOOKSHELF);
        Bukkit.server = this;
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(dir, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        final URL jar = new File(args[0]).toURI().toURL();
        final Server server = new Server(new File("."), new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            System.out.print(server.run(line));
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }

    // Runs one line of input; after a click or a command, tells the sign's lines, what was dropped and the hand
    public String run(String line) {
        final String[] words = line.trim().split(" ");
        try {
            switch (words[0]) {
                case "perm":
                    player.permissions.add(words[1]);
                    return "";
                case "hand":
                    final int amount = words.length > 2 ? Integer.parseInt(words[2]) : 1;
                    player.setItemInHand(new ItemStack(Material.valueOf(words[1]), amount));
                    return "";
                case "sign":
                    final String[] lines = line.trim().substring(5).split("\\|", -1);
                    final Sign sign = signPost.getState();
                    for (int i = 0; i < 4; i++) {
                        sign.setLine(i, i < lines.length ? lines[i] : "");
                    }
                    sign.update();
                    signPost.setType(Material.SIGN_POST);
                    return "";
                case "click":
                    final ItemStack hand = player.getItemInHand();
                    pluginManager.callEvent(new PlayerInteractEvent(player, hand.getType() == Material.AIR ? null : hand, bookshelf));
                    break;
                default:
                    if (!words[0].startsWith("/") || !commands.containsKey(words[0].substring(1))) {
                        return "Unknown command: " + line + "\n";
                    }
                    final String name = words[0].substring(1);
                    // The result of onCommand is dropped, so no usage from plugin.yml is sent when
                    // it returns false, as Bukkit would send it.
                    plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(words, 1, words.length));
            }
        } catch (Exception ex) {
            return "Error: " + ex + "\n";
        }
        final Sign sign = signPost.getState();
        final StringBuilder out = new StringBuilder("sign: " + sign.getLine(0));
        for (int i = 1; i < 4; i++) {
            out.append('|').append(sign.getLine(i));
        }
        for (ItemStack item : world.dropped) {
            out.append("\ndropped: ").append(item);
        }
        world.dropped.clear();
        return out.append("\nhand: ").append(player.getItemInHand()).append('\n').toString();
    }
}
