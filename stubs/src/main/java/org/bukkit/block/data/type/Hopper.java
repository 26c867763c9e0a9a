// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block.data.type;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;

public class Hopper extends Directional {

    public Hopper(BlockFace facing) {
        super(facing);
    }
}
