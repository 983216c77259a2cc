// Stand-in for the Bukkit API: a written book's title, author, lore and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta {

    private String title;
    private String author;
    private List<String> lore;
    private final List<String> pages = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    /**
     * Adds pages whole and without limit, where Bukkit cuts long ones and caps their count.
     */
    public void addPage(String... pages) {
        this.pages.addAll(Arrays.asList(pages));
    }

    @Override
    public String toString() {
        return "\"" + title + "\" by " + author + ", lore " + lore + ", pages " + pages;
    }
}
