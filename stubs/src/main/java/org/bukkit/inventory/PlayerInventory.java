// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.inventory;

import org.bukkit.Material;

/** A player's 36 slots; the main hand holds slot 0. */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36);
    }

    /** The stack in the main hand itself, or air when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
