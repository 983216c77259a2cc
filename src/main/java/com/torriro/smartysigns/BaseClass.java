/*
 * Runs the plugin's startup, reload and event wiring. On enable it starts metrics and copies the
 * bundled config.yml into the data folder if none exists. It then loads four settings into static
 * fields and registers itself as the event listener. Util reads the book-update switch and text
 * straight from those statics, while each SignHandlerClass gets the two flags passed in. The
 * ss-reload command rereads the same file, any other command goes to Util.command, and every
 * player interaction builds a new SignHandlerClass with the current flags.
 */
package com.torriro.smartysigns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class BaseClass extends JavaPlugin implements Listener {

   // Config
    public static boolean bParser;
    public static boolean bChangeSign;
    public static boolean bEnableUpdatingBooks;
    public static String sUpdatingBookText;
    public static boolean getBParser() { return bParser; }
    public static boolean getBChangeSign() { return bChangeSign; }
    
    public static void main(String[] args) {

    }
    Util util = new Util();
    
    @Override
    public void onEnable() {
        try {
            // Metrics
            try {
                // Metrics errors are swallowed so they never stop the plugin from enabling.
                new Metrics(this).start();
            } catch (IOException e) {
                
            }
            
            // Config
            File fileConf = new File(getDataFolder(), "config.yml");
            // Copying only when the file is absent keeps a server owner's edits across restarts;
            // mkdirs comes first because FileOutputStream does not create parent folders.
            if (!fileConf.exists()) {
                getDataFolder().mkdirs();

                try (InputStream resourceAsStream = BaseClass.class.getResourceAsStream("/config.yml");
                        FileOutputStream fos = new FileOutputStream(fileConf)) {
                    byte[] buff = new byte[65536];
                    int bytesRead;
                    while ((bytesRead = resourceAsStream.read(buff)) > 0) {
                        fos.write(buff, 0, bytesRead);
                        fos.flush();
                    }
                } catch (Exception ex) {
                }
            }
            // Keys missing from the file read as false; a missing sUpdatingBookText reads as null,
            // so length() below throws, the outer catch logs it and event registration is skipped.
            final FileConfiguration conf = YamlConfiguration.loadConfiguration(fileConf);
            bParser = conf.getBoolean("bParser");
            bChangeSign = conf.getBoolean("bChangeSign");
            bEnableUpdatingBooks = conf.getBoolean("bEnableUpdatingBooks");
            sUpdatingBookText = conf.getString("sUpdatingBookText");
            // Text of 12800 characters or more is cut to 12799, which fits in at most 50 pages of
            // 256 characters once Util splits it, e.g. 13000 becomes 12799.
            if (sUpdatingBookText.length() >= 12800) {
                sUpdatingBookText = sUpdatingBookText.substring(0,
                                            12799);
            }

            // Registering events
            getServer().getPluginManager().registerEvents(this, this);
        } catch (Exception ex) {
            // Any failure during setup ends up here, so a failure before registerEvents leaves the
            // plugin with no listener.
            Logger.getLogger(BaseClass.class.getName()).log(Level.SEVERE, null,
                                                            ex);
        }

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command,
                             String label, String[] args) {
        // Reload config
        if (command.getName().equalsIgnoreCase("ss-reload")) {
            // Rereads the file without copying defaults, so a deleted config.yml resets the flags
            // to false and leaves the text null.
            final File fileConf = new File(getDataFolder(), "config.yml");
            final FileConfiguration conf = YamlConfiguration.
                    loadConfiguration(fileConf);
            bParser = conf.getBoolean("bParser");
            bChangeSign = conf.getBoolean("bChangeSign");
            bEnableUpdatingBooks = conf.getBoolean("bEnableUpdatingBooks");
            sUpdatingBookText = conf.getString("sUpdatingBookText");
            if (sUpdatingBookText.length() >= 12800) {
                sUpdatingBookText = sUpdatingBookText.substring(0, 12799);
            }
        }
        // UpdateBook
        else {
            // Every command name other than ss-reload, such as book-update, is passed to Util.
            util.command(command, sender);
        }
        // Returning true means Bukkit never prints a usage message, even for commands nothing
        // handled.
        return true;
    }
    
    // Reaction to clicking on block
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // A fresh handler per event receives the flags as they stand at this moment, so a reload
        // applies to the next click.
        new SignHandlerClass(event, bParser, bChangeSign).signEvent();
    }
}
