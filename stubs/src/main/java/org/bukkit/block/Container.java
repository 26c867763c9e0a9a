// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * A container's state: its persistent data and its contents as taken, and the block's live
 * inventory. A state that is no snapshot holds no contents of its own.
 */
public class Container extends BlockState {

    private final PersistentDataContainer data;
    private final ItemStack[] contents;

    Container(Block block, PersistentDataContainer data) {
        super(block);
        this.data = data;
        contents = data == block.data ? null
                : Arrays.stream(block.inventory.getContents()).map(item -> item == null ? null : item.clone()).toArray(ItemStack[]::new);
    }

    public Inventory getInventory() {
        return block.inventory;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    /**
     * Writes this state's persistent data and contents back to the block, while it still holds
     * tile data.
     */
    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (block.data == null) return false;
        if (data != block.data) block.data = new PersistentDataContainer(data);
        if (contents != null) {
            for (int slot = 0; slot < contents.length; slot++) block.inventory.setItem(slot, contents[slot]);
        }
        return true;
    }
}
