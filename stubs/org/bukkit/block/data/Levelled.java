// Stand-in for Spigot's Levelled.
package org.bukkit.block.data;

import org.bukkit.Material;

public class Levelled extends BlockData {
    private int level;

    public Levelled(Material material, int level) { super(material); this.level = level; }
    public int getLevel() { return level; }
    /**
     * Spigot rejects out-of-range levels; this stub accepts any value.
     */
    public void setLevel(int level) { this.level = level; }
}
