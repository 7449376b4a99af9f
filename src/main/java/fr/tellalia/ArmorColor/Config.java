/*
 * Keeps the plugin's settings in one static YAML configuration, read from
 * plugins/ArmorColor/config.yml when the class is first used. loadConfig registers default names,
 * messages and the recolour speed and writes any missing ones to the file. Each setter changes one
 * key and saves at once, and each getter reads the in-memory value, so Commands sees new values on
 * its next call.
 */
package fr.tellalia.ArmorColor;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	
	/**
	 * Relative path, resolved against the server's working directory.
	 */
	public static File Configfile = new File("plugins/ArmorColor", "config.yml");
	/**
	 * Loaded once at class initialisation; a missing file yields an empty configuration.
	 */
	public static FileConfiguration Config = YamlConfiguration.loadConfiguration(Configfile);
	
	public static void save() throws IOException {
		Config.save(Configfile);
	}
	/**
	 * Reads the file back and then saves it. A YAML syntax error is thrown as an IOException, before
	 * the save, so the file keeps the admin's text.
	 */
	public static void reload() throws IOException {
		try {
			// Defaults and the copyDefaults option survive the load, so the save below writes back
			// any default key the file no longer holds.
			Config.load(Configfile);
		} catch (InvalidConfigurationException e) {
			throw new IOException(e);
		}
		save();
	}
	
	public static void loadConfig() throws IOException {
		
		Config.addDefault("ArmorName", "&aArmor Color");
		Config.addDefault("SecondArmorHelmetName", "&aHelmet Rainbow");
		Config.addDefault("SecondArmorChestplateName", "&aChestplate Rainbow");
		Config.addDefault("SecondArmorLeggingsName", "&aLeggings Rainbow");
		Config.addDefault("SecondArmorBootsName", "&aBoots Rainbow");
		Config.addDefault("ArmorColorSpeed", 5);
		Config.addDefault("AlreadyActive", "&cThe disco effect is already active !");
		Config.addDefault("AlreadyOff", "&cThe disco effect is already off !");
		Config.addDefault("OnMessage", "&a[ArmorColor] on !");
		Config.addDefault("OffMessage", "&c[ArmorColor] off !");
		Config.addDefault("ReloadMessage", "&a[ArmorColor] reloaded!");
		Config.addDefault("/!/Don't touch this line and next this line/!/", "Database");
		// With copyDefaults on, save writes each default the file lacks, while values already in
		// the file are kept.
		Config
		.options().copyDefaults(true);
		
		save();
	}
	
	
	public static void setArmorName(String name) throws IOException{
		Config
		.set("ArmorName", name);
		save();
	}
	
	public static void setAlreadyActiveMessage(String name) throws IOException{
		Config
		.set("AlreadyActive", name);
		save();
	}
	
	public static void setAlreadyOffMessage(String name) throws IOException{
		Config
		.set("AlreadyOff", name);
		save();
	}
	
	
	/**
	 * Commands reads the speed only when it schedules the task, so a new value affects the next
	 * on, not a running task.
	 */
	public static void setArmorSpeed(int valeur) throws IOException{
		Config
		.set("ArmorColorSpeed", valeur);
		save();
	}
	
	/**
	 * Saved as 1 by on and 0 by off; an IOException reaches the caller, which only prints it.
	 */
	public static void setTask(int valeur) throws IOException{
		Config
		.set("Task", valeur);
		save();
 }
	
	
	public static String getHelmetName(){
		return Config
		.getString("SecondArmorHelmetName");
	}
	
	public static String getChestplateName(){
		return Config
		.getString("SecondArmorChestplateName");
	}
	
	public static String getLeggingsName(){
		return Config
		.getString("SecondArmorLeggingsName");
	}
	
	public static String getBootsName(){
		return Config
		.getString("SecondArmorBootsName");
	}
	
	public static String getArmorName(){
		return Config
		.getString("ArmorName");
	}
	
	public static int getArmorSpeed(){
		return Config
		.getInt("ArmorColorSpeed");
	}
	/**
	 * Task has no default, so this gives 0 until setTask has stored a value.
	 */
	public static int getTask(){
		return Config
		.getInt("Task");
	}
	
	public static String getAlreadyActiveMessage(){
		return Config
		.getString("AlreadyActive");
	}
	
	public static String getAlreadyOffMessage(){
		return Config
		.getString("AlreadyOff");
	}
	
	public static String getOnMessage(){
		return Config
		.getString("OnMessage");
	}
	
	public static String getOffMessage(){
		return Config
		.getString("OffMessage");
	}
	
	public static String getReloadMessage(){
		return Config
		.getString("ReloadMessage");
	}
	
	

}
