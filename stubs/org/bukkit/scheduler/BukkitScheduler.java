// Stand-in for Spigot's BukkitScheduler: takes tasks from any thread; tick() runs what is due.
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    final Queue<BukkitRunnable> tasks = new ConcurrentLinkedQueue<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        new BukkitRunnable() { public void run() { cancel(); task.run(); } }.runTaskTimer(plugin, 0, 1);
    }

    public void tick() {
        for (BukkitRunnable task : List.copyOf(tasks)) if (--task.delay < 0) { task.delay = task.period - 1; task.run(); }
        tasks.removeIf(task -> task.cancelled);
    }
}
