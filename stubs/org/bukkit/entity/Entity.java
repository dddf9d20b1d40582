// Stand-in for Spigot's Entity.
package org.bukkit.entity;

public class Entity {}
