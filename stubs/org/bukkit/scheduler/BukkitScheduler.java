// Stand-in for the Bukkit API, not the real one: the server's task scheduler, counted in ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs task delay ticks from now, then every period ticks; returns its id, counting from 1. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    /** True while the task of that id is scheduled and not cancelled. */
    boolean isQueued(int taskId);

    /** Cancels the tasks that this plug-in scheduled, and no other. */
    void cancelTasks(Plugin plugin);
}
