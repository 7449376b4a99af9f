// Stand-in for the Bukkit API, not the real one: a command that senders type.
package org.bukkit.command;

public abstract class Command {
}
