/*
 * Helpers shared by the sign handler and the plugin class. They fetch a page over plain HTTP,
 * strip HTML to text with Jsoup, and pack text into a written book split into 256-character pages.
 * command handles book-update by replacing a written book in the sender's hand with one holding
 * the configured text. It reads BaseClass's static settings, so it depends on onEnable or
 * ss-reload having loaded them. Fetch errors are rethrown as plain Exceptions that carry only the
 * original message text.
 */
package com.torriro.smartysigns;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.jsoup.Jsoup;

public class Util {

    // <editor-fold defaultstate="collapsed" desc="JSoup">
    public static String html2text(String html) {
        // Returns the document's visible text with Jsoup's whitespace normalisation applied.
        return Jsoup.parse(html).text();
    }
    // </editor-fold>

    public String get_site(String adress) throws Exception {
        URLConnection conn = new URL("http://" + adress).openConnection();
        // Each wait is limited to 5 seconds; a timeout throws, and the sign handler shows that as
        // an Error sign.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        final InputStream is = conn.getInputStream();

        BufferedReader br = null;
        final StringBuilder sb = new StringBuilder();
        String line;

        try {

            // Decodes with the platform default charset; readLine strips line endings, so '\n' is
            // appended to keep line breaks.
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (Exception e) {
            // Only the original toString text is kept; the original exception type and stack trace
            // are dropped.
            throw new Exception(e.toString());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    throw new Exception(e.toString());
                }
            }
        }
    }

    public ItemStack writeBook(String htm, String adress, boolean bParser) {
        // Applies the same 12799-character cap as BaseClass, giving at most 50 pages.
        if (htm.length() >= 12800) {
            htm = htm.substring(0, 12799);
        }
        final ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
        final BookMeta meta = (BookMeta) book.getItemMeta();
        final ArrayList<String> lore = new ArrayList<>();
        if (bParser) {
            lore.add("Parsed HTML");
        } else {
            lore.add("HTML");
        }
        meta.setAuthor("Smarty Signs plugin");
        // The title is the raw address, and the lore records whether the text was parsed.
        meta.setTitle(adress);
        if (htm.length() >= 256) {
            // Split the text into pages of 256 characters
            int pages = (int) Math.ceil(htm.length() / 256.0);
            for (int i = 1; i < pages; i++) {
                meta.addPage(htm.substring(0, 256));
                htm = htm.substring(256, htm.length());
            }
            meta.addPage(htm);
        } else {
            meta.addPage(htm);
        }
        meta.setLore(lore);
        book.setItemMeta(meta);
        return book;
    }

    public void command(Command command, CommandSender sender) {
        // When the setting is off, the command does nothing and sends no reply.
        if (!BaseClass.bEnableUpdatingBooks) {
            return;
        }
        // Update Book
        if (command.getName().equalsIgnoreCase("book-update")) {
            // The sender is looked up by name, so the console or a name with no online player
            // gives null and returns.
            final Player p = Bukkit.getPlayer(sender.getName());
            // Any written book in hand qualifies, not only books this plugin made.
            if (p == null || p.getItemInHand().getType() != Material.WRITTEN_BOOK) {
                return;
            }

            final ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
            final BookMeta meta = (BookMeta) book.getItemMeta();

            // Create book
            final ArrayList<String> lore = new ArrayList<>();
            lore.add("Smarty Signs");
            meta.setAuthor("Smarty Signs plugin");
            meta.setTitle("Updating book");
            meta.setLore(lore);
            // Split into pages the same way as writeBook.
            String info = BaseClass.sUpdatingBookText;
            if (info.length() >= 256) {
                // Split the text into pages of 256 characters
                int pages = (int) Math.ceil(info.length() / 256.0);
                for (int i = 1; i < pages; i++) {
                    meta.addPage(info.substring(0, 256));
                    info = info.substring(256, info.length());
                }
                meta.addPage(info);
            } else {
                meta.addPage(info);
            }

            book.setItemMeta(meta);
            // Replaces the whole held stack with a single book; updateInventory resends the
            // inventory so the client shows the change.
            p.setItemInHand(book);
            p.updateInventory();
        }
    }
}
