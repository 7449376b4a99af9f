// Stand-in for the Bukkit API, not the real one: an online player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {

    String getName();

    PlayerInventory getInventory();
}
