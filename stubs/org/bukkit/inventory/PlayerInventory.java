// Stand-in for the Bukkit API, not the real one: a player's worn armour and the items they hold.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

    ItemStack getHelmet();

    void setHelmet(ItemStack helmet);

    ItemStack getChestplate();

    void setChestplate(ItemStack chestplate);

    ItemStack getLeggings();

    void setLeggings(ItemStack leggings);

    ItemStack getBoots();

    void setBoots(ItemStack boots);

    /** Returns the items that found no room, by their index among the arguments. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
