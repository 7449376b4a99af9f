// Stand-in for the Bukkit API, not the real one: the four leather armour pieces, helmet to boots.
package org.bukkit;

public enum Material {
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS
}
