// Stand-in for the Bukkit API, not the real one: one item, whose meta is handed out and taken in as copies.
package org.bukkit.inventory;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {

    private final Material type;
    private LeatherMeta meta = new LeatherMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** Every material is a leather piece, so this is a LeatherArmorMeta. */
    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((LeatherMeta) itemMeta).copy();
        return true;
    }

    /** A display name, none until set, and a colour, undyed leather's until set. */
    private static final class LeatherMeta implements LeatherArmorMeta {

        private String displayName;
        private Color color = Color.fromRGB(160, 101, 64);

        LeatherMeta copy() {
            LeatherMeta copy = new LeatherMeta();
            copy.displayName = displayName;
            copy.color = color;
            return copy;
        }

        public void setDisplayName(String name) {
            displayName = name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }
}
