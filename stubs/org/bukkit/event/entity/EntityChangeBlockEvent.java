// Stand-in for Spigot's EntityChangeBlockEvent.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public record EntityChangeBlockEvent(Entity getEntity, Block getBlock) {}
