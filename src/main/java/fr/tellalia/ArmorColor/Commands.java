/*
 * Handles the armorcolor command for players and the console. A player can start or stop a
 * repeating task that recolours worn leather armor, reload the settings, read help, or take one of
 * two four-piece sets, while the console can hand a set to a named online player. Pieces are
 * recognised only by display name, taken from Config with each & turned into §, so the items built
 * at the top of onCommand and the task's comparisons rely on the same names. Running state is
 * spread over onTask, the task id copied from Main and the Config Task value, which on sets to 1
 * and off sets to 0.
 */
package fr.tellalia.ArmorColor;

import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class Commands implements CommandExecutor{



	/**
	 * Plugin task id as it was at construction; off treats it being queued as active, just like
	 * onTask.
	 */
	private int task;
    /**
     * Owner of the scheduled task; off cancels every task registered under it.
     */
    private Main pl;
    /**
     * Id returned by the latest on; it is 0 in a new instance and left unchanged by off, so a
     * later isQueued check tests a cancelled id.
     */
    public int onTask;
    public ItemStack armorHelmet;
    /**
     * task is copied from the plugin only once here; Main builds this executor after scheduling its
     * task, so the off check sees that task.
     */
    public Commands(Main main)
    {
        this.pl = main;
        this.task = pl.taskID;
    }
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, final String[] args) {
		// Both sets are built on every call, whatever the arguments, and carry no colour. Set 1
		// (these four) shares ArmorName, while set 2 below gives each piece its own name, and
		// either set changes colour only once worn while the task runs.
		final ItemStack armorHelmet = new ItemStack(Material.LEATHER_HELMET);final ItemMeta armorHelmetM = armorHelmet.getItemMeta();  armorHelmetM.setDisplayName("" + Config.getArmorName().replace("&", "§")); armorHelmet.setItemMeta(armorHelmetM);
		final ItemStack armorChestplate = new ItemStack(Material.LEATHER_CHESTPLATE);final ItemMeta armorChestplateM = armorChestplate.getItemMeta(); armorChestplateM.setDisplayName("" + Config.getArmorName().replace("&", "§")); armorChestplate.setItemMeta(armorChestplateM);
		final ItemStack armorLeggings = new ItemStack(Material.LEATHER_LEGGINGS);final ItemMeta armorLeggingsM = armorLeggings.getItemMeta();  armorLeggingsM.setDisplayName("" + Config.getArmorName().replace("&", "§")); armorLeggings.setItemMeta(armorLeggingsM);
		final ItemStack armorBoots = new ItemStack(Material.LEATHER_BOOTS);final ItemMeta armorBootsM = armorBoots.getItemMeta();  armorBootsM.setDisplayName("" + Config.getArmorName().replace("&", "§")); armorBoots.setItemMeta(armorBootsM);
		final ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);final ItemMeta helmetM = helmet.getItemMeta(); helmetM.setDisplayName("" + Config.getHelmetName().replace("&", "§")); helmet.setItemMeta(helmetM);
		final ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);final ItemMeta chestplateM = chestplate.getItemMeta(); chestplateM.setDisplayName("" + Config.getChestplateName().replace("&", "§")); chestplate.setItemMeta(chestplateM);
		final ItemStack legg = new ItemStack(Material.LEATHER_LEGGINGS);final ItemMeta leggM = legg.getItemMeta(); leggM.setDisplayName("" + Config.getLeggingsName().replace("&", "§")); legg.setItemMeta(leggM);
		final ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);final ItemMeta bootsM = boots.getItemMeta(); bootsM.setDisplayName("" + Config.getBootsName().replace("&", "§")); boots.setItemMeta(bootsM);
		
		// Players get every subcommand below; any other sender goes to the else branch, which only
		// gives sets.
		if (sender instanceof Player){
		Player player = (Player) sender;
		if(args.length == 1 && args[0].equalsIgnoreCase("on")){
			// On is refused only when onTask is still queued and the stored Task value is 1. onTask
			// starts at 0 in a new instance.
			if(Bukkit.getServer().getScheduler().isQueued(onTask) && Config.getTask() == 1){
				player.sendMessage("" + Config.getAlreadyActiveMessage().replace("&", "§"));
			}
			else {
			// Without armorcolor.on nothing is scheduled or sent, yet the call still returns true.
			if (player.hasPermission("armorcolor.on")){
				player.sendMessage("" + Config.getOnMessage().replace("&", "§"));
				// The console copy still holds the § codes produced by the replace.
				System.out.println("" + Config.getOnMessage().replace("&", "§"));
				
				try {
					// Task is saved as 1 before scheduling; if the save fails the trace is printed
					// and the task is scheduled anyway.
					Config.setTask(1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Periodically recolours the named armor pieces worn by online players
				this.onTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this.pl, new Runnable()
				{
					
				    // One generator per scheduled task; nextInt(255) yields 0 to 254, so no
				    // channel ever reaches 255.
				    private Random r = new Random();
				
				
				  // Each tick first puts set 1 on every player with one shared colour, then set 2
				  // with colours drawn per player; with 3 players online a tick draws 3 + 3 × 12 =
				  // 39 random ints.
				  public void run() {
				    // Drawn once per tick, so all set 1 pieces on all players share it; draws of
				    // 10, 200 and 254 give Color.fromRGB(10, 200, 254).
				    Color c = Color.fromRGB(this.r.nextInt(255), this.r.nextInt(255), this.r.nextInt(255));
				    
				    ItemStack armorHelmet = new ItemStack(Material.LEATHER_HELMET);
				    LeatherArmorMeta armorHelmetM = (LeatherArmorMeta)armorHelmet.getItemMeta();
				    armorHelmetM.setColor(c);
				    armorHelmetM.setDisplayName("" + Config.getArmorName().replace("&", "§"));armorHelmet.setItemMeta(armorHelmetM);
				    ItemStack armorChestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
				    LeatherArmorMeta armorChestplateM = (LeatherArmorMeta)armorChestplate.getItemMeta();
				    armorChestplateM.setColor(c);
				    armorChestplateM.setDisplayName("" + Config.getArmorName().replace("&", "§"));armorChestplate.setItemMeta(armorChestplateM);
				    ItemStack armorLeggings = new ItemStack(Material.LEATHER_LEGGINGS);
				    LeatherArmorMeta armorLeggingsM = (LeatherArmorMeta)armorLeggings.getItemMeta();
				    armorLeggingsM.setColor(c);
				    armorLeggingsM.setDisplayName("" + Config.getArmorName().replace("&", "§"));armorLeggings.setItemMeta(armorLeggingsM);
				    ItemStack armorBoots = new ItemStack(Material.LEATHER_BOOTS);
				    LeatherArmorMeta armorBootsM = (LeatherArmorMeta)armorBoots.getItemMeta();
				    armorBootsM.setColor(c);
				    armorBootsM.setDisplayName("" + Config.getArmorName().replace("&", "§"));armorBoots.setItemMeta(armorBootsM);
				    for (Player p : Bukkit.getServer().getOnlinePlayers())
				    {
				      // Pieces are found by display name, compared case-insensitively after the
				      // same & to § translation; an unnamed piece never matches. A match is
				      // replaced by a new item rather than recoloured in place.
				      if ((p.getInventory().getHelmet() != null) && (("" + Config.getArmorName().replace("&", "§")).equalsIgnoreCase(p.getInventory().getHelmet().getItemMeta().getDisplayName()))){
				        p.getInventory().setHelmet(armorHelmet);
				      }
				      if ((p.getInventory().getChestplate() != null) && (("" + Config.getArmorName().replace("&", "§")).equalsIgnoreCase(p.getInventory().getChestplate().getItemMeta().getDisplayName())))
				      {
				        p.getInventory().setChestplate(armorChestplate);
				      }
				      if ((p.getInventory().getLeggings() != null) && (("" + Config.getArmorName().replace("&", "§")).equalsIgnoreCase(p.getInventory().getLeggings().getItemMeta().getDisplayName())))
				      {
				        p.getInventory().setLeggings(armorLeggings);
				      }
				      if ((p.getInventory().getBoots() != null) && (("" + Config.getArmorName().replace("&", "§")).equalsIgnoreCase(p.getInventory().getBoots().getItemMeta().getDisplayName())))
				      {
				        p.getInventory().setBoots(armorBoots);
				      }
				      
				      // Four fresh colours per player, one for each set 2 slot, so those pieces
				      // differ from one another and from other players'.
				      Color c1 = Color.fromRGB(this.r.nextInt(255), this.r.nextInt(255), this.r.nextInt(255));
				      Color c2 = Color.fromRGB(this.r.nextInt(255), this.r.nextInt(255), this.r.nextInt(255));
				      Color c3 = Color.fromRGB(this.r.nextInt(255), this.r.nextInt(255), this.r.nextInt(255));
				      Color c4 = Color.fromRGB(this.r.nextInt(255), this.r.nextInt(255), this.r.nextInt(255));
				      ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
				      LeatherArmorMeta helmetM = (LeatherArmorMeta)helmet.getItemMeta();
				      helmetM.setColor(c1);
				      helmetM.setDisplayName(""+ Config.getHelmetName().replace("&", "§"));helmet.setItemMeta(helmetM);
				      ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
				      LeatherArmorMeta chestplateM = (LeatherArmorMeta)chestplate.getItemMeta();
				      chestplateM.setColor(c2);
				      chestplateM.setDisplayName("" + Config.getChestplateName().replace("&", "§"));chestplate.setItemMeta(chestplateM);
				      ItemStack legg = new ItemStack(Material.LEATHER_LEGGINGS);
				      LeatherArmorMeta leggM = (LeatherArmorMeta)legg.getItemMeta();
				      leggM.setColor(c3);
				      leggM.setDisplayName("" + Config.getLeggingsName().replace("&", "§"));legg.setItemMeta(leggM);
				      ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
				      LeatherArmorMeta bootsM = (LeatherArmorMeta)boots.getItemMeta();
				      bootsM.setColor(c4);
				      bootsM.setDisplayName("" + Config.getBootsName().replace("&", "§"));boots.setItemMeta(bootsM);
				      // These checks read the slots after the set 1 replacement above, so if a set
				      // 2 name equals ArmorName ignoring case, that slot is replaced twice in one
				      // tick and the set 2 item with its own colour is what remains.
				      if ((p.getInventory().getHelmet() != null) && (("" + Config.getHelmetName().replace("&", "§")).equalsIgnoreCase(p.getInventory().getHelmet().getItemMeta().getDisplayName())))
				      {
				        p.getInventory().setHelmet(helmet);
				      }
				      if ((p.getInventory().getChestplate() != null) && (("" + Config.getChestplateName().replace("&", "§")).equalsIgnoreCase(p.getInventory().getChestplate().getItemMeta().getDisplayName())))
				      {
				        p.getInventory().setChestplate(chestplate);
				      }
				      if ((p.getInventory().getLeggings() != null) && (("" + Config.getLeggingsName().replace("&", "§")).equalsIgnoreCase(p.getInventory().getLeggings().getItemMeta().getDisplayName())))
				      {
				        p.getInventory().setLeggings(legg);
				      }
				      if ((p.getInventory().getBoots() != null) && (("" + Config.getBootsName().replace("&", "§")).equalsIgnoreCase(p.getInventory().getBoots().getItemMeta().getDisplayName())))
				      {
				        p.getInventory().setBoots(boots);
				      }
				    }
				  }
				}, 0L, Config.getArmorSpeed());
			}	
				// An "on" that is not answered with AlreadyActive returns true.
				return true;}}
		if(args.length == 1 && args[0].equalsIgnoreCase("off")){
			// Either the stored onTask or the plugin's task id being queued counts as active. The
			// single | always evaluates both calls.
			if (Bukkit.getScheduler().isQueued(onTask)|Bukkit.getScheduler().isQueued(task)){
			if (sender instanceof Player){
				// Without armorcolor.off nothing is sent or cancelled and the call ends with
				// false.
				if (player.hasPermission("armorcolor.off")){
				player.sendMessage("" + Config.getOffMessage().replace("&", "§"));
				System.out.println("" + Config.getOffMessage().replace("&", "§"));
				try {
					Config.setTask(0);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Cancels this plugin's tasks, both onTask and the plugin's task.
				Bukkit.getScheduler().cancelTasks(pl);
				return true;}
		}}
			else{
			// AlreadyOff is sent and the call still ends with false.
			player.sendMessage("" + Config.getAlreadyOffMessage().replace("&", "§"));
		}}
		// After a reload changes a name, pieces handed out under the old name no longer match the
		// task's comparisons and keep their last colour.
		if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
			if (sender instanceof Player){
				if (player.hasPermission("armorcolor.reload")){
				// If loading or saving throws, only the stack trace is printed; the player gets no
				// message and the call ends with false.
				try {
					Config.reload();
					player.sendMessage("" + Config.getReloadMessage().replace("&", "§"));
					System.out.println("" + Config.getReloadMessage().replace("&", "§"));
					return true;
				} catch (IOException e) {
					e.printStackTrace();
				}
				}}}
		// Fixed help text, written directly with the § colour codes the other messages get from &;
		// without armorcolor.help the call ends with false.
		if(args.length == 1 && args[0].equalsIgnoreCase("help")){
			if (sender instanceof Player){
				if (player.hasPermission("armorcolor.help")){
				player.sendMessage("§6§l************§e§l[ArmorColor]§6§l************");
				player.sendMessage("§e§l/armorcolor 1 §c> Give you the custom armor ");
				player.sendMessage("§e§l/armorcolor 2 §c> Give you the second armor ");
				player.sendMessage("§e§l/armorcolor on§c > Turn on the disco effect on the armor ");
				player.sendMessage("§e§l/armorcolor off§c > Turn off the disco effect on the armor");
				player.sendMessage("§e§l/armorcolor reload§c > Reload the plugin config");
				player.sendMessage("§e§l/armorcolor help§c > Show this help");
				player.sendMessage("§cYou can use /ac <argument> | Example : /ac 1.");
				return true;}}}
		
		// Each piece is added to the inventory rather than put into an armor slot.
		if(args.length == 1 && args[0].equalsIgnoreCase("1")){
			if(player.hasPermission("armorcolor.1")){
				player.getInventory().addItem(armorHelmet);
				player.getInventory().addItem(armorChestplate);
				player.getInventory().addItem(armorLeggings);
				player.getInventory().addItem(armorBoots);
				return true;}}
		if(args.length == 1 && args[0].equalsIgnoreCase("2")){
			if (player.hasPermission("armorcolor.2")){
				player.getInventory().addItem(helmet);
				player.getInventory().addItem(chestplate);
				player.getInventory().addItem(legg);
				player.getInventory().addItem(boots);
				return true;}}}
				else{
				// The first argument must be 1 or 2. An unknown player name gives nothing.
				if(args.length==2 && args[0].equalsIgnoreCase("2")){
					// The target receives the same items a player would get from 2 alone, and the
					// console gets no reply.
					Player target = Bukkit.getPlayer(args[1]);
					if (target != null){
					target.getInventory().addItem(helmet);
					target.getInventory().addItem(chestplate);
					target.getInventory().addItem(legg);
					target.getInventory().addItem(boots);
					}
				}
				if(args.length==2 && args[0].equalsIgnoreCase("1")){
					Player target = Bukkit.getPlayer(args[1]);
					if (target != null){
					target.getInventory().addItem(armorHelmet);
					target.getInventory().addItem(armorChestplate);
					target.getInventory().addItem(armorLeggings);
					target.getInventory().addItem(armorBoots);
					}
				}
		}
		
		// Reached by every console call, even one that gave items, and by any player call not
		// handled above, such as a wrong argument count or a missing permission for reload, help,
		// 1 or 2.
		return false;
	}

}
