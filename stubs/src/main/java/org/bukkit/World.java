// Stand-in for the Bukkit API: a world of blocks that keeps the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

    private final Map<String, Block> blocks = new HashMap<>();
    final List<ItemStack> dropped = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    public void dropItem(Location location, ItemStack item) {
        dropped.add(item);
    }
}
