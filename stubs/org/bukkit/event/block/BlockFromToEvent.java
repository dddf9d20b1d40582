// Stand-in for Spigot's BlockFromToEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public record BlockFromToEvent(Block getBlock, Block getToBlock) {}
