package com.drasanex;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Hopper;
import org.bukkit.persistence.PersistentDataType;

/**
 * Keeps an in-memory set of AutoMiner block locations. It is not persisted; scanChunk rebuilds it
 * from the hopper block data.
 */
public class AutoMinerManager {

    private final Addition plugin;

    // Synchronized set for quick lookups
    private final Set<Location> activeMiners = Collections.synchronizedSet(new HashSet<>());

    public AutoMinerManager(Addition plugin) {
        this.plugin = plugin;
    }

    /**
     * Add a miner location to the active set.
     */
    public void add(Location location) {
        activeMiners.add(location.toBlockLocation());
    }

    /**
     * Remove a miner from the active set.
     */
    public void remove(Location location) {
        activeMiners.remove(location.toBlockLocation());
    }

    /**
     * Check if a location is an active AutoMiner.
     */
    public boolean isAutoMiner(Location location) {
        return activeMiners.contains(location.toBlockLocation());
    }

    /**
     * Provide a read-only view of all active miners.
     */
    public Set<Location> getAll() {
        // This is a live view, not a copy. AutoMinerTask copies it before looping so it can remove
        // entries during the loop.
        return Collections.unmodifiableSet(activeMiners);
    }

    /**
     * Scan all hopper tile entities in a chunk and cache AutoMiners.
     */
    public void scanChunk(Chunk chunk) {
        NamespacedKey key = plugin.getAutoMinerKey();
        for (BlockState state : chunk.getTileEntities()) {
            // Only hopper tile entities are checked for the AutoMiner tag.
            if (!(state instanceof Hopper hopper)) continue;

            if (hopper.getPersistentDataContainer().has(key, PersistentDataType.BYTE)) {
                activeMiners.add(hopper.getLocation().toBlockLocation());
            }
        }
    }

    /**
     * Tag a hopper as an AutoMiner.
     */
    public void markBlock(Block block) {
        if (block.getType() != Material.HOPPER) return;

        // getState returns a snapshot, so the change below has no effect until update() writes it
        // back.
        if (!(block.getState() instanceof Hopper hopper)) return;

        hopper.getPersistentDataContainer().set(plugin.getAutoMinerKey(), PersistentDataType.BYTE, (byte) 1);
        // Without this the tag stays on the snapshot and never reaches the world.
        hopper.update();
    }

    /**
     * Cleanup method to remove references to blocks that are no longer hoppers.
     */
    public void cleanup() {
        activeMiners.removeIf(loc -> {
            // Entries in unloaded chunks are kept, so the miner resumes once its chunk loads
            // again.
            if (!loc.isChunkLoaded()) return false; // Don't remove unloaded chunks
            Block b = loc.getBlock();
            return b.getType() != Material.HOPPER;
        });
    }
}
