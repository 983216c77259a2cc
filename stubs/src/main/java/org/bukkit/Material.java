// Stand-in for the Bukkit API: the materials the plug-in and the stand-in server use.
package org.bukkit;

public enum Material {
    AIR, BOOK, BOOKSHELF, SIGN_POST, WRITTEN_BOOK
}
