// Stand-in for Spigot's Block.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.block.data.*;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private int level;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public BlockState getState() { return new BlockState(world, x, y, z, type, getBlockData()); }
    public boolean isLiquid() { return type == Material.WATER || type == Material.LAVA; }
    public Material getType() { return type; }
    /**
     * applyPhysics is ignored here; in Spigot, true updates neighbouring blocks, so liquids can
     * flow.
     */
    public void setType(Material type, boolean applyPhysics) { this.type = type; level = 0; }
    public BlockData getBlockData() { return isLiquid() ? new Levelled(type, level) : new BlockData(type); }
    public void setBlockData(BlockData data) { setBlockData(data, true); }
    public void setBlockData(BlockData data, boolean applyPhysics) { type = data.getMaterial(); level = data instanceof Levelled l ? l.getLevel() : 0; }
}
