// Stand-in for Spigot's BlockState.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.block.data.BlockData;

/**
 * There is no update() here, unlike Spigot's BlockState.
 */
public record BlockState(World getWorld, int getX, int getY, int getZ, Material getType, BlockData getBlockData) {}
