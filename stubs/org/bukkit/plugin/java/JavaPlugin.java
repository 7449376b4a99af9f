// Stand-in for the Bukkit API, not the real one: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    /** The commands that plugin.yml declares, by name; the server fills it when it loads the plug-in. */
    public final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    public void onEnable() {
    }

    public final Server getServer() {
        return Bukkit.getServer();
    }

    /** The command of that name in plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
