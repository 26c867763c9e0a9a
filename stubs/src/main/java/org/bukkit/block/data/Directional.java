// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public class Directional extends BlockData {

    private BlockFace facing;

    public Directional(BlockFace facing) {
        this.facing = facing;
    }

    public BlockFace getFacing() { return facing; }
    public void setFacing(BlockFace facing) { this.facing = facing; }
}
