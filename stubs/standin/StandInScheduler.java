// Stand-in for the Minecraft server's scheduler, not the real one: runs the repeating tasks on each tick that
// StandInServer makes.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInScheduler implements BukkitScheduler {

    private static final class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(Plugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long currentTick;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(plugin, task, currentTick + delay, period));
        return lastId;
    }

    public boolean isQueued(int taskId) {
        return tasks.containsKey(taskId);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    /** Runs each task that is due; one that throws is printed and stays scheduled. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.nextTick <= currentTick) {
                task.nextTick = currentTick + task.period;
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
