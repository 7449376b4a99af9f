/*
 * Recolours named leather armour worn by online players on a fixed timer. On enable it registers
 * itself for events, loads Config, schedules one repeating main-thread task whose period comes
 * from Config.getArmorSpeed(), and then hands itself to the armorcolor command executor. Each run
 * builds one set of four pieces that share a single random colour and carry the common armour
 * name. For each player it also builds a second set with four independent colours under the
 * per-slot names. A worn piece is swapped only when its display name matches the configured name,
 * ignoring case, so other armour is left alone.
 */
package fr.tellalia.ArmorColor;

import java.io.IOException;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{

	/**
	 * Set to this in onEnable and passed to the scheduler as the plugin that owns the repeating
	 * task.
	 */
	public Main pl;
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Id the scheduler returns for the recolouring task, which identifies that task to the
	 * scheduler afterwards.
	 */
	public int taskID;
	
	@Override
	public void onEnable() 
	{
		pl = this;
		
		// This instance is registered as a listener, with itself as the owning plugin.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		// A failed load is only printed; enabling carries on and the scheduling below still reads
		// Config.
		try 
		{
			Config.loadConfig();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// With a delay of 0 the first run comes at once, and it then repeats every getArmorSpeed()
		// ticks. At 20 ticks per second, a speed of 40 recolours every two seconds.
		taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
			
			// One generator per task is reused by every run. nextInt(255) gives 0 to 254, so each
			// channel of every colour lies in 0..254.
			private Random r = new Random();
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				
				try {
					// Writes the file only while Task is not 1 yet, so a run does not write the old
					// values over an edit made before a reload; a failure is printed and the
					// recolouring still goes on.
					if(Config.getTask() != 1)
					{
						Config.setTask(1);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				//рандомятор
				Color c = Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255));
				
				//предметы для игроков
				ItemStack armorHelmet = new ItemStack(Material.LEATHER_HELMET);
				// Leather items carry LeatherArmorMeta, which allows setColor. The & to §
				// replacement turns & codes into formatting codes, so this name equals the
				// translated names compared below. All four pieces share c, so a matching set gets
				// one colour for every player in this run.
				LeatherArmorMeta armorHelmetM = (LeatherArmorMeta)armorHelmet.getItemMeta();
				armorHelmetM.setColor(c);
				armorHelmetM.setDisplayName(Config.getArmorName().replace("&", "§")+"");
				armorHelmet.setItemMeta(armorHelmetM);
				ItemStack armorChestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
				LeatherArmorMeta armorChestplateM = (LeatherArmorMeta)armorChestplate.getItemMeta();
				armorChestplateM.setColor(c);
				armorChestplateM.setDisplayName(Config.getArmorName().replace("&", "§")+"");
				armorChestplate.setItemMeta(armorChestplateM);
				ItemStack armorLeggings = new ItemStack(Material.LEATHER_LEGGINGS);
				LeatherArmorMeta armorLeggingsM = (LeatherArmorMeta)armorLeggings.getItemMeta();
				armorLeggingsM.setColor(c);
				armorLeggingsM.setDisplayName(Config.getArmorName().replace("&", "§")+"");
				armorLeggings.setItemMeta(armorLeggingsM);
				ItemStack armorBoots = new ItemStack(Material.LEATHER_BOOTS);
				LeatherArmorMeta armorBootsM = (LeatherArmorMeta)armorBoots.getItemMeta();
				armorBootsM.setColor(c);
				armorBootsM.setDisplayName(Config.getArmorName().replace("&", "§")+"");
				armorBoots.setItemMeta(armorBootsM);

				//их установка
				for(Player p : Bukkit.getServer().getOnlinePlayers())
				{
					// The configured name is translated the same way before comparing, so a name
					// stored with & matches the item built above. equalsIgnoreCase returns false
					// for a null display name.
					if(p.getInventory().getHelmet() != null && (Config.getArmorName().replace("&", "§")+"").equalsIgnoreCase(p.getInventory().getHelmet().getItemMeta().getDisplayName()))
						{
							p.getInventory().setHelmet(armorHelmet);
						}
					if(p.getInventory().getChestplate() != null && (Config.getArmorName().replace("&", "§")+"").equalsIgnoreCase(p.getInventory().getChestplate().getItemMeta().getDisplayName()))
						{
							p.getInventory().setChestplate(armorChestplate);
						}
					if(p.getInventory().getLeggings() != null && (Config.getArmorName().replace("&", "§")+"").equalsIgnoreCase(p.getInventory().getLeggings().getItemMeta().getDisplayName()))
						{
							p.getInventory().setLeggings(armorLeggings);
						}
					if(p.getInventory().getBoots() != null && (Config.getArmorName().replace("&", "§")+"").equalsIgnoreCase(p.getInventory().getBoots().getItemMeta().getDisplayName()))
						{
							p.getInventory().setBoots(armorBoots);
						}
					
					// Drawn inside the loop, so each player and each slot gets its own colour,
					// unlike c, which everyone shares within a run.
					Color c1 = Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255));
						Color c2 = Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255));
						Color c3 = Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255));
						Color c4 = Color.fromRGB(r.nextInt(255),r.nextInt(255),r.nextInt(255));

						ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
						LeatherArmorMeta helmetM = (LeatherArmorMeta) helmet.getItemMeta();
								 helmetM.setColor(c1);
								 helmetM.setDisplayName(Config.getHelmetName().replace("&", "§")+"");
								 helmet.setItemMeta(helmetM);
						ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
						LeatherArmorMeta chestplateM = (LeatherArmorMeta) chestplate.getItemMeta();
								 chestplateM.setColor(c2);
								 chestplateM.setDisplayName(Config.getChestplateName().replace("&", "§")+"");
								 chestplate.setItemMeta(chestplateM);
						ItemStack legg = new ItemStack(Material.LEATHER_LEGGINGS);
						LeatherArmorMeta leggM = (LeatherArmorMeta) legg.getItemMeta();
								 leggM.setColor(c3);
								 leggM.setDisplayName(Config.getLeggingsName().replace("&", "§")+"");
								 legg.setItemMeta(leggM);
						ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
						LeatherArmorMeta bootsM = (LeatherArmorMeta) boots.getItemMeta();
								 bootsM.setColor(c4);
								 bootsM.setDisplayName(Config.getBootsName().replace("&", "§")+"");
								 boots.setItemMeta(bootsM);

						//их установка
						if(p.getInventory().getHelmet() != null && (Config.getHelmetName().replace("&", "§")+"").equalsIgnoreCase(p.getInventory().getHelmet().getItemMeta().getDisplayName()))
						{
							// This pass runs after the shared one. If a per-slot name equals the
							// common name, ignoring case, a piece just given colour c matches
							// again and is replaced here with its own colour.
							p.getInventory().setHelmet(helmet);
						}
						if(p.getInventory().getChestplate() != null && (Config.getChestplateName().replace("&", "§")+"").equalsIgnoreCase(p.getInventory().getChestplate().getItemMeta().getDisplayName()))
						{
							p.getInventory().setChestplate(chestplate);
						}
						if(p.getInventory().getLeggings() != null && (Config.getLeggingsName().replace("&", "§")+"").equalsIgnoreCase(p.getInventory().getLeggings().getItemMeta().getDisplayName()))
						{
							p.getInventory().setLeggings(legg);
						}
						if(p.getInventory().getBoots() != null && (Config.getBootsName().replace("&", "§")+"").equalsIgnoreCase(p.getInventory().getBoots().getItemMeta().getDisplayName()))
						{
							p.getInventory().setBoots(boots);
						}
						
				}
			}
		}, 0L, Config.getArmorSpeed());
		// Commands copies taskID when built, so it is built once the task is scheduled.
		getCommand("armorcolor").setExecutor(new Commands(this));
		
	}
	
}
