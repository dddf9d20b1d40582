// Stand-in for Spigot's Server.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world;
    private final List<Player> players;

    public Server(World world, Player... players) { this.world = world; this.players = List.of(players); }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    /**
     * The player list is fixed here, unlike Bukkit, where players join and leave.
     */
    public List<Player> getOnlinePlayers() { return players; }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
}
