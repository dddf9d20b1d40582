// Stand-in for Spigot's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    long delay, period;
    boolean cancelled;

    public void cancel() { cancelled = true; }
    /**
     * Returns no BukkitTask here, unlike Spigot.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) { this.delay = delay; this.period = period; plugin.getServer().getScheduler().tasks.add(this); }
}
