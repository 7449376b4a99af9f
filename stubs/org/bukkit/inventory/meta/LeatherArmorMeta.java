// Stand-in for the Bukkit API, not the real one: the meta of a leather armour piece, with its dye colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {

    void setColor(Color color);

    Color getColor();
}
