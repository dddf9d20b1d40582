// Stand-in for Spigot's Levelled.
package org.bukkit.block.data;

public class Levelled extends BlockData {
    private int level;

    public Levelled(int level) { this.level = level; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
