// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

/** A crafter's state; its disabled slots are read and set on the block itself. */
public class Crafter extends Container {

    Crafter(Block block, PersistentDataContainer data) {
        super(block, data);
    }

    public boolean isSlotDisabled(int slot) {
        return block.disabledSlots.contains(slot);
    }

    public void setSlotDisabled(int slot, boolean disabled) {
        if (disabled) block.disabledSlots.add(slot);
        else block.disabledSlots.remove(slot);
    }
}
