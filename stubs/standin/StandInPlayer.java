// Stand-in for a player on the Minecraft server, not a real one: its messages print as "[NAME] text".
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {

    private final String name;
    private final boolean operator;
    private final Collection<String> permissions;
    private final Inventory inventory = new Inventory();

    public StandInPlayer(String name, boolean operator, Collection<String> permissions) {
        this.name = name;
        this.operator = operator;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /** An operator holds every permission. */
    public boolean hasPermission(String permission) {
        return operator || permissions.contains(permission);
    }

    /** Worn armour and the items held, with no limit on their number. */
    public static class Inventory implements PlayerInventory {

        /** Helmet, chestplate, leggings and boots, in the order of Material. */
        public final ItemStack[] armor = new ItemStack[4];
        public final List<ItemStack> contents = new ArrayList<>();

        public ItemStack getHelmet() {
            return armor[0];
        }

        public void setHelmet(ItemStack helmet) {
            armor[0] = helmet;
        }

        public ItemStack getChestplate() {
            return armor[1];
        }

        public void setChestplate(ItemStack chestplate) {
            armor[1] = chestplate;
        }

        public ItemStack getLeggings() {
            return armor[2];
        }

        public void setLeggings(ItemStack leggings) {
            armor[2] = leggings;
        }

        public ItemStack getBoots() {
            return armor[3];
        }

        public void setBoots(ItemStack boots) {
            armor[3] = boots;
        }

        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            contents.addAll(Arrays.asList(items));
            return new HashMap<>();
        }

        /** Puts on the first piece of each kind held; a piece worn before goes back among the items held. */
        public void wear() {
            for (Material piece : Material.values()) {
                for (ItemStack item : contents) {
                    if (item.getType() == piece) {
                        contents.remove(item);
                        if (armor[piece.ordinal()] != null) {
                            contents.add(armor[piece.ordinal()]);
                        }
                        armor[piece.ordinal()] = item;
                        break;
                    }
                }
            }
        }
    }
}
