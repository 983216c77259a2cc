/*
 * Turns a clicked sign into a web page reader: selectFunc dispatches on the sign's first line, and
 * the HTTP get marker leads to http_get_func. That method checks permission, joins the last three
 * sign lines into an address, downloads it with get_site, optionally strips tags with Jsoup, and
 * drops a written book at the player's feet. Flags read from BaseClass decide both the tag
 * stripping and whether the sign is rewritten with a status.
 */
package com.torriro.smartysigns;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.jsoup.Jsoup;

public class Func {

		
	public Func(){
		
	}
	
	public static String html2text(String html) {
		return Jsoup.parse(html).text();
	}

	public void selectFunc(Sign sign,
			PlayerInteractEvent event) throws Exception {
		// The match is exact and case-sensitive, so any other first line falls to def.
		switch (sign.getLine(0)) {
		case "[HTTP_GET_SIGN]":
			http_get_func(sign, event);
			break;
		default:
			def(sign);
			break;
		}

	}
	// download site
	private String get_site(String adress) throws Exception {
		URL url = new URL("http://" + adress);
		URLConnection conn = url.openConnection();
		// Both waits are capped at 5000 ms, bounding how long a click blocks.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		InputStream is = conn.getInputStream();
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		try {
			br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				// readLine drops line terminators, so each line gets '\n' back.
				sb.append(line).append('\n');
			}
			return sb.toString();
		}

		catch (Exception ex) {
			throw  new Exception(ex.toString());
		}

		finally {
			if (br != null) {
				try {
					br.close();

				}

				catch (Exception ex) {
					throw new Exception(ex.toString());
				}
			}
		}
	}
	// HTTP_GET_SIGN function
		private void http_get_func(Sign sign, PlayerInteractEvent event)
				throws Exception {

			try {
				Player player = event.getPlayer();
				// Without the permission nothing happens: no book, no item use, no sign change.
				if (!player.hasPermission("smartysigns.getbook")) {
					return;
				}
				String adress = sign.getLine(1) + sign.getLine(2) + sign.getLine(3);
				String htm = get_site(adress);

				if (BaseClass.getBParser()) {
					htm = html2text(htm);
				}
				player.getWorld().dropItem(player.getLocation(),
						writeBook(htm, adress));
				// Consumes one of the item held in hand.
				player.getInventory().getItemInHand()
						.setAmount(player.getInventory().getItemInHand().getAmount() - 1);
				if (BaseClass.getBChangeSign()) {
					for (int i = 0; i < 4; i++) {
						sign.setLine(i, ChatColor.GREEN + "Ready!");
					}
				}

				// Called even when the flag is off; the sign text is then unchanged.
				sign.update();

			}

			catch (Exception ex) {
			
				if (BaseClass.getBChangeSign()) {
					sign.setLine(0, ChatColor.MAGIC + "Error!");
					sign.setLine(1, ChatColor.RED + "Error!");
					sign.setLine(2, ChatColor.GREEN + "Error!");
					// The fourth line shows the exception text, e.g. a timeout.
					sign.setLine(3, ChatColor.BLUE + ex.toString());
					sign.update();
				}
			}
		}
	// not found function
	private void def(Sign sign) {
		if (BaseClass.getBChangeSign()) {
			sign.setLine(0, ChatColor.MAGIC + "Not found!");
			sign.setLine(1, ChatColor.RED + "Not found!");
			sign.setLine(2, ChatColor.GREEN + "Not found!");
			sign.setLine(3, ChatColor.BLUE + "Not found!");
			sign.update();
		}
	}
	//writing html in book
	private ItemStack writeBook(String htm, String adress) {
		// Caps the text before it is split into pages.
		if(htm.length()>=12800){
			htm = htm.substring(0, 12799);
		}
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
		BookMeta meta = (BookMeta) book.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		if (BaseClass.getBParser()) {
			lore.add("Parsed HTML");
		} else {
			lore.add("HTML");
		}
		meta.setAuthor("Smarty Signs plugin");
		meta.setTitle(adress);
		if (htm.length() >= 256) {
			// split into pages of 256 characters, the last page takes the rest
			int pages = (int) Math.ceil(htm.length() / 256.0);
			for (int i = 1; i <= pages; i++) {
				int end = Math.min(256, htm.length());
				meta.addPage(htm.substring(0, end));
				htm = htm.substring(end);
			}
		} else {
			meta.addPage(htm);
		}

		meta.setLore(lore);
		book.setItemMeta(meta);
		return book;

	}

}
