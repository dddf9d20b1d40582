// Stand-in for Spigot's FallingBlock.
package org.bukkit.entity;

public class FallingBlock extends Entity {}
