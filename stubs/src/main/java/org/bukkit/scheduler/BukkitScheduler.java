// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Repeating tasks, run as the host advances tick by tick. */
public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static final class Task {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Plugin plugin, Runnable runnable, long period, long nextRun) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = nextRun;
        }
    }

    /** The task first runs after delay ticks, then every period ticks. */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, period, currentTick + delay));
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** Host part: advances one tick and runs the tasks that are due, in the order they came. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.nextRun > currentTick) continue;
            task.nextRun += task.period;
            task.runnable.run();
        }
    }
}
