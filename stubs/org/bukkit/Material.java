// Stand-in for Spigot's Material.
package org.bukkit;

public enum Material { AIR, STONE, DIRT, SAND, WATER, LAVA }
