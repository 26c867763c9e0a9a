// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit;

import org.bukkit.block.BlockState;
import org.bukkit.block.Container;

/** A 16 x 16 column of a world's blocks. */
public class Chunk {

    private final World world;
    private final int x;
    private final int z;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /** The states of the containers in this chunk, the only tile entities that this host has. */
    public BlockState[] getTileEntities() {
        return world.blocks().stream()
                .filter(block -> block.getX() >> 4 == x && block.getZ() >> 4 == z)
                .map(block -> block.getState())
                .filter(state -> state instanceof Container)
                .toArray(BlockState[]::new);
    }
}
