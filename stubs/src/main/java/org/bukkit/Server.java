// Stand-in for a Bukkit server, not a server: a version string, online players, a plugin manager
// and a tick clock that the host advances.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final String version;
    private final PluginManager pluginManager;
    private final Map<UUID, Player> players = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Makes a server that reports the given version, e.g. "git-Paper-1 (MC: 1.20.4)", and keeps its
     * plug-ins' data folders under pluginsFolder.
     */
    public Server(String version, File pluginsFolder) {
        this.version = version;
        this.pluginManager = new PluginManager(pluginsFolder);
    }

    public String getVersion() {
        return version;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Puts a player online.
     */
    public void addPlayer(Player player) {
        players.put(player.getUniqueId(), player);
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    /**
     * Runs the task on the tick clock, first after delay ticks, then every period ticks.
     */
    public void schedule(Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + delay, period));
    }

    /**
     * Advances the clock by one game tick (20 a second) and runs each task that is due.
     */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next <= currentTick) {
                task.next = currentTick + task.period;
                task.runnable.run();
            }
        }
    }

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
