// Stand-in for the Bukkit API: a copy of a sign's lines, written back to the block by update() only.
package org.bukkit.block;

public class Sign {

    private final String[] block;
    private final String[] lines;

    Sign(String[] block) {
        this.block = block;
        this.lines = block.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public boolean update() {
        System.arraycopy(lines, 0, block, 0, lines.length);
        return true;
    }
}
