// Stand-in for Spigot's BlockData.
package org.bukkit.block.data;

public class BlockData {}
