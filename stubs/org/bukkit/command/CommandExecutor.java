// Stand-in for the Bukkit API, not the real one: what a command is handed to.
package org.bukkit.command;

public interface CommandExecutor {

    /** False has the server show the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
