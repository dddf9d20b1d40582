// Stand-in for Spigot's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;

public record BlockPlaceEvent(BlockState getBlockReplacedState, Player getPlayer) {}
