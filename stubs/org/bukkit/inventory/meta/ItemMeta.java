// Stand-in for the Bukkit API, not the real one: what an item carries beside its material.
package org.bukkit.inventory.meta;

public interface ItemMeta {

    void setDisplayName(String name);

    String getDisplayName();
}
