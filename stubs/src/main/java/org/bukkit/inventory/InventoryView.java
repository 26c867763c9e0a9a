// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.inventory;

/** What a player has open. */
public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }
}
