// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block;

import org.bukkit.Location;

/** The state of a block that holds no tile data. */
public class BlockState {

    protected final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public boolean update() {
        return update(false, true);
    }

    public boolean update(boolean force, boolean applyPhysics) {
        return true;
    }
}
