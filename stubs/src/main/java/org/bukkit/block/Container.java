// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;

/** A container's state: its persistent data as taken, and the block's live inventory. */
public class Container extends BlockState {

    private final PersistentDataContainer data;

    Container(Block block, PersistentDataContainer data) {
        super(block);
        this.data = data;
    }

    public Inventory getInventory() {
        return block.inventory;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    /** Writes this state's persistent data back to the block, while it still holds tile data. */
    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (block.data == null) return false;
        if (data != block.data) block.data = new PersistentDataContainer(data);
        return true;
    }
}
