// Stand-in for the Bukkit API, which no registry here serves: the chat colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), BLUE('9'), MAGIC('k');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
