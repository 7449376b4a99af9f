package fr.tellalia.ArmorColor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.StandInPlayer;
import standin.StandInServer;

/** Starts the plug-in on the stand-in server, as its start command does, with a fresh config.yml each time. */
class ArmorColorTest {

    /**
     * Item names in the order that /ac 1 then /ac 2 adds them: set 1 gives every piece the
     * configured ArmorName with & turned into §, and set 2 gives each piece its own rainbow name.
     */
    private static final List<String> BOTH_SETS = Arrays.asList("LEATHER_HELMET §aArmor Color",
            "LEATHER_CHESTPLATE §aArmor Color", "LEATHER_LEGGINGS §aArmor Color", "LEATHER_BOOTS §aArmor Color",
            "LEATHER_HELMET §aHelmet Rainbow", "LEATHER_CHESTPLATE §aChestplate Rainbow",
            "LEATHER_LEGGINGS §aLeggings Rainbow", "LEATHER_BOOTS §aBoots Rainbow");

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream standardOut = System.out;
    private final Path configFile = Config.Configfile.toPath();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Each test must start with no file so that enabling writes the defaults afresh;
        // Config.Config is then reloaded from the now absent file, which gives an empty
        // configuration.
        Files.deleteIfExists(configFile);
        Config.Config = YamlConfiguration.loadConfiguration(Config.Configfile);
        // Redirected before load so that anything printed while enabling lands in the buffer too;
        // autoflush keeps the bytes current for printed().
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        server = new StandInServer();
        server.load();
        // Steve is an operator, so StandInPlayer grants him every permission the plug-in asks for.
        run("join Steve op");
    }

    @AfterEach
    void restoreOut() {
        System.setOut(standardOut);
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
    }

    /** What was printed since the last call. */
    private String printed() {
        String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        // Resetting means each call returns only what followed the previous one; tests call it and
        // drop the result to discard earlier output.
        printed.reset();
        return text;
    }

    private static StandInPlayer.Inventory inventory(String player) {
        return ((StandInPlayer) Bukkit.getPlayer(player)).getInventory();
    }

    private static List<String> names(List<ItemStack> items) {
        List<String> names = new ArrayList<>();
        for (ItemStack item : items) {
            // Gives for example "LEATHER_HELMET §aArmor Color"; a piece with no display name reads
            // "LEATHER_BOOTS null".
            names.add(item.getType() + " " + item.getItemMeta().getDisplayName());
        }
        return names;
    }

    private static String colour(ItemStack item) {
        // The stub colour prints as #RRGGBB, so undyed leather (160, 101, 64) reads "#A06540"; the
        // cast holds because every stub item carries leather meta.
        return ((LeatherArmorMeta) item.getItemMeta()).getColor().toString();
    }

    private static List<String> colours(ItemStack... items) {
        List<String> colours = new ArrayList<>();
        for (ItemStack item : items) {
            colours.add(colour(item));
        }
        return colours;
    }

    private Map<String, Object> written() throws IOException {
        try (Reader in = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
            // Parsed with snakeyaml directly, so the check sees what the file holds rather than
            // what Config holds in memory.
            return new Yaml().load(in);
        }
    }

    @Test
    void enableWritesTheDefaultsAndTakesTheAlias() throws IOException {
        Map<String, Object> written = written();
        assertEquals(12, written.size());
        assertEquals("&aArmor Color", written.get("ArmorName"));
        assertEquals(5, written.get("ArmorColorSpeed"));
        assertEquals("Database", written.get("/!/Don't touch this line and next this line/!/"));

        // The server looks commands up in lower case under their names and aliases, so "/AC"
        // reaches the same executor; two sets of four make 8 items.
        run("as Steve /armorcolor 1", "as Steve /AC 1");
        assertEquals(8, inventory("Steve").contents.size());
    }

    @Test
    void playersGetTheNamedSetsTheirPermissionAllows() {
        run("as Steve /ac 1", "as Steve /ac 2");
        assertEquals(BOTH_SETS, names(inventory("Steve").contents));

        // Alex holds only armorcolor.2 and is not an operator, so his /ac 1 must be refused: he
        // keeps his 4 items and is shown the usage line.
        run("join Alex armorcolor.2", "as Alex /ac 2");
        assertEquals(4, inventory("Alex").contents.size());
        printed();
        run("as Alex /ac 1");
        assertEquals(4, inventory("Alex").contents.size());
        assertTrue(printed().startsWith("[Alex] /armorcolor <on|off|reload|help|1|2>"));
    }

    @Test
    void theConsoleGivesASetToANamedPlayer() {
        // The console names the receiver: "steve" in lower case still finds Steve, and the unknown
        // "Nobody" must add nothing, leaving exactly both sets.
        run("armorcolor 1 steve", "ac 2 Steve", "armorcolor 1 Nobody");
        assertEquals(BOTH_SETS, names(inventory("Steve").contents));
    }

    @Test
    void theDiscoEffectRecoloursTheNamedPiecesWorn() {
        run("as Steve /ac 1", "wear Steve", "join Alex op", "as Alex /ac 2", "wear Alex");
        StandInPlayer.Inventory steve = inventory("Steve");
        ItemStack otherBoots = new ItemStack(Material.LEATHER_BOOTS);
        ItemMeta meta = otherBoots.getItemMeta();
        meta.setDisplayName("Old boots");
        otherBoots.setItemMeta(meta);
        steve.setBoots(otherBoots);
        // A fresh piece keeps undyed leather's colour, the baseline that every recoloured piece is
        // checked against.
        String undyed = colour(otherBoots);

        // Ticks as many times as the configured speed; the checks below expect the effect to have
        // run within that span.
        run("tick " + Config.getArmorSpeed());
        List<String> first = colours(steve.getHelmet(), steve.getChestplate(), steve.getLeggings());
        assertNotEquals(undyed, first.get(0));
        // Set-1 pieces share one colour per run, while the foreign boots must keep both their
        // colour and their name.
        assertEquals(Arrays.asList(first.get(0), first.get(0), first.get(0)), first);
        assertEquals(undyed, colour(steve.getBoots()));
        assertEquals("Old boots", steve.getBoots().getItemMeta().getDisplayName());
        for (ItemStack piece : inventory("Alex").armor) {
            assertNotEquals(undyed, colour(piece));
        }
    }

    @Test
    void offStopsTheEffectAndOnStartsItAgain() throws IOException {
        run("as Steve /ac 1", "wear Steve", "tick 5");
        // The live armour array, not a copy, so a later colours(worn) reads whatever is in Steve's
        // slots at that time.
        ItemStack[] worn = inventory("Steve").armor;
        List<String> before = colours(worn);
        // off leaves the tasks of another plug-in alone.
        int otherPluginsTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(new Plugin() {
        }, () -> {
        }, 0, 1);
        // Discards the output so far, so the next check sees only the reply to off.
        printed();

        run("as Steve /ac off", "tick 10");
        assertTrue(printed().startsWith("[Steve] §c[ArmorColor] off !"));
        // The Task key in the file tracks the effect: 0 after off and 1 after on.
        assertEquals(0, written().get("Task"));
        assertEquals(before, colours(worn));
        assertTrue(Bukkit.getScheduler().isQueued(otherPluginsTask));
        run("as Steve /ac off");
        assertTrue(printed().startsWith("[Steve] §cThe disco effect is already off !"));

        run("as Steve /ac on");
        assertTrue(printed().startsWith("[Steve] §a[ArmorColor] on !"));
        assertEquals(1, written().get("Task"));
        // Steve, who comes first, now wears boots with no name; Alex's set must still change.
        ItemStack unnamed = new ItemStack(Material.LEATHER_BOOTS);
        // Its display name is null; the effect must pass over it and still reach Alex, who joins
        // later in the player list.
        inventory("Steve").setBoots(unnamed);
        run("join Alex op", "as Alex /ac 1", "wear Alex", "tick 5");
        assertNotEquals(before, colours(worn));
        assertNotEquals(colour(unnamed), colour(inventory("Alex").getHelmet()));
        printed();
        run("as Steve /ac on");
        assertTrue(printed().startsWith("[Steve] §cThe disco effect is already active !"));
    }

    @Test
    void reloadReadsTheFileAgainAndLeavesABrokenOneAsItIs() throws IOException {
        run("tick 1");
        String text = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
        // Only the ArmorName value changes; the next set given must show the reloaded name as
        // §bShiny.
        Files.write(configFile, text.replace("&aArmor Color", "&bShiny").getBytes(StandardCharsets.UTF_8));
        run("tick 5", "as Steve /ac reload");
        assertTrue(printed().startsWith("[Steve] §a[ArmorColor] reloaded!"));
        run("as Steve /ac 1");
        assertEquals("LEATHER_HELMET §bShiny", names(inventory("Steve").contents).get(0));

        // An unclosed flow sequence makes snakeyaml fail, so loading this file throws.
        byte[] broken = "ArmorName: [unclosed".getBytes(StandardCharsets.UTF_8);
        Files.write(configFile, broken);
        printed();
        run("as Steve /ac reload", "tick 5", "as Steve /ac 1");
        assertFalse(printed().contains("reloaded!"));
        // The failed reload must leave the broken file byte for byte, not rewrite it.
        assertArrayEquals(broken, Files.readAllBytes(configFile));
        // Index 4 is the helmet of the second set 1 given, since items 0 to 3 came from the first;
        // it still carries the name from the last good reload.
        assertEquals("LEATHER_HELMET §bShiny", names(inventory("Steve").contents).get(4));
    }

    @Test
    void helpReachesThePlayer() {
        run("as Steve /ac help");
        String help = printed();
        assertTrue(help.startsWith("[Steve] §6§l************§e§l[ArmorColor]§6§l************"));
        assertTrue(help.contains("[Steve] §cYou can use /ac <argument> | Example : /ac 1."));
    }
}
