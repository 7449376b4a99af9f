// Stand-in for the Minecraft server that hosts this plug-in, not a real one: it loads the plug-in that plugin.yml
// names, hands typed commands to its executor, ticks the scheduler, and takes its lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Listeners are only stored: no event ever reaches them, whereas a Bukkit server calls their
     * handlers when events fire.
     */
    private final PluginManager pluginManager = (listener, plugin) -> listeners.add(listener);
    private final StandInScheduler scheduler = new StandInScheduler();
    private final List<StandInPlayer> players = new ArrayList<>();
    /** The plug-in's commands under their names and aliases, in lower case. */
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public StandInScheduler getScheduler() {
        return scheduler;
    }

    public Collection<StandInPlayer> getOnlinePlayers() {
        return players;
    }

    /** Starts the plug-in, then runs each line typed until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StandInServer server = new StandInServer();
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
    }

    /** Reads plugin.yml, creates its main class, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public void load() throws IOException, ReflectiveOperationException {
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) -> {
            PluginCommand command = new PluginCommand((String) properties.get("usage"));
            plugin.commands.put(name, command);
            commands.put(name.toLowerCase(), command);
            for (String alias : (List<String>) properties.getOrDefault("aliases", Collections.emptyList())) {
                commands.put(alias.toLowerCase(), command);
            }
        });
        plugin.onEnable();
    }

    /** One console line: join, as, wear, show, tick, or else a command typed at the console. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                break;
            case "join":
                List<String> granted = Arrays.asList(words).subList(2, words.length);
                players.add(new StandInPlayer(words[1], granted.contains("op"), granted));
                break;
            case "as":
                dispatch(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)).replaceFirst("^/", ""));
                break;
            case "wear":
                player(words[1]).getInventory().wear();
                break;
            case "show":
                StandInPlayer.Inventory inventory = player(words[1]).getInventory();
                for (ItemStack item : inventory.armor) {
                    if (item != null) {
                        show("worn", item);
                    }
                }
                for (ItemStack item : inventory.contents) {
                    show("held", item);
                }
                break;
            case "tick":
                // Time moves only when a tick line is typed, one tick by default, whereas a real
                // server ticks on its own about twenty times a second.
                for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
                    scheduler.tick();
                }
                break;
            default:
                dispatch(console, line.trim());
        }
    }

    private static StandInPlayer player(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        return (StandInPlayer) player;
    }

    private static void show(String where, ItemStack item) {
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        System.out.println(where + " " + item.getType() + " \"" + meta.getDisplayName() + "\" " + meta.getColor());
    }

    /** Hands "label args..." to the command of that name or alias, case ignored. */
    private void dispatch(CommandSender sender, String typed) {
        String[] words = typed.split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
