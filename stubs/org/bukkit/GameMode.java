// Stand-in for Spigot's GameMode.
package org.bukkit;

/**
 * Spigot also has ADVENTURE and SPECTATOR.
 */
public enum GameMode { SURVIVAL, CREATIVE }
