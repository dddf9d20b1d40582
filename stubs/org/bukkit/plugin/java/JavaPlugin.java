// Stand-in for Spigot's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.util.Properties;
import org.bukkit.Server;

public abstract class JavaPlugin {
    private Server server;
    private final Properties description = new Properties();

    /**
     * Reads plugin.yml as Java properties here, not as YAML.
     */
    public final void init(Server server) throws IOException { this.server = server; description.load(getClass().getResourceAsStream("/plugin.yml")); }
    public Server getServer() { return server; }
    public String getName() { return description.getProperty("name"); }
    public void onEnable() {}
    public void onDisable() {}
}
