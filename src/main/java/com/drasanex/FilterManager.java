package com.drasanex;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.persistence.PersistentDataType;

/**
 * Tracks Filter Chest locations. Unlike AutoMinerManager, add and remove also write the change to
 * the plugin config under "filters".
 */
public class FilterManager {

    private final Addition plugin;

    // Synchronized set for quick lookups anywhere (tasks, events, etc.)
    private final Set<Location> activeFilters = Collections.synchronizedSet(new HashSet<>());

    public FilterManager(Addition plugin) {
        this.plugin = plugin;
    }

    /**
     * Add a filter location to the active set.
     */
    public void add(Location location) {
        activeFilters.add(location.toBlockLocation());
        // Each add writes the config file to disk straight away.
        saveToConfig(location);
    }

    /**
     * Remove a filter from the active set.
     */
    public void remove(Location location) {
        activeFilters.remove(location.toBlockLocation());
        removeFromConfig(location);
    }

    private void saveToConfig(Location loc) {
        // The path is built from block coordinates; for example world "world" at 10, 64, -3 gives
        // "filters.world_10_64_-3". Fractional locations in the same block share one entry.
        String path = "filters." + loc.getWorld().getName() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
        // The coordinates are stored as separate values, so loading never has to parse the path
        // key.
        plugin.getConfig().set(path + ".world", loc.getWorld().getName());
        plugin.getConfig().set(path + ".x", loc.getBlockX());
        plugin.getConfig().set(path + ".y", loc.getBlockY());
        plugin.getConfig().set(path + ".z", loc.getBlockZ());
        plugin.saveConfig();
    }

    private void removeFromConfig(Location loc) {
        String path = "filters." + loc.getWorld().getName() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
        // Setting the path to null deletes the whole entry, coordinates included.
        plugin.getConfig().set(path, null);
        plugin.saveConfig();
    }

    public void loadAllFromConfig() {
        // If there is no "filters" section, nothing is loaded.
        if (!plugin.getConfig().contains("filters")) return;
        for (String key : plugin.getConfig().getConfigurationSection("filters").getKeys(false)) {
            String worldName = plugin.getConfig().getString("filters." + key + ".world");
            // getInt returns 0 when a value is missing.
            int x = plugin.getConfig().getInt("filters." + key + ".x");
            int y = plugin.getConfig().getInt("filters." + key + ".y");
            int z = plugin.getConfig().getInt("filters." + key + ".z");

            World world = Bukkit.getWorld(worldName);
            // Entries whose world is not loaded are skipped but stay in the config. Integer
            // coordinates already match the toBlockLocation keys used elsewhere.
            if (world != null) activeFilters.add(new Location(world, x, y, z));
        }
        // This count covers every active filter, including ones added before this call.
        plugin.getLogger().info(activeFilters.size() + " Filter Chests loaded from config.");
    }

    /**
     * Check if a location is an active Filter Chest.
     */
    public boolean isFilter(Location location) {
        return activeFilters.contains(location.toBlockLocation());
    }

    /**
     * Provide a read-only view of all active filters.
     */
    public Set<Location> getAll() {
        return Collections.unmodifiableSet(activeFilters);
    }

    /**
     * Scan a chunk for all containers tagged as Filter Chests.
     */
    public void scanChunk(Chunk chunk) {
        NamespacedKey key = plugin.getFilterKey();
        for (BlockState state : chunk.getTileEntities()) {
            // Any container can carry the filter tag, not just chests.
            if (!(state instanceof Container container)) continue;
            if (container.getPersistentDataContainer().has(key, PersistentDataType.BYTE)) {
                activeFilters.add(container.getLocation().toBlockLocation());
            }
        }
    }

    /**
     * Tag a container as a Filter Chest.
     */
    public void markBlock(Block block) {
        if (!(block.getState() instanceof Container container)) return;
        container.getPersistentDataContainer().set(plugin.getFilterKey(), PersistentDataType.BYTE, (byte) 1);
        // Forced so the state is written even if the block type has changed. No physics update is
        // sent to the neighbours.
        container.update(true, false);
    }

    /**
     * Cleanup method: removes filters whose blocks are no longer containers.
     */
    public void cleanup() {
        activeFilters.removeIf(loc -> {
            if (!loc.isChunkLoaded()) return false; // don't remove if chunk unloaded
            Block b = loc.getBlock();
            // A fresh state is read for each loaded entry, so this costs one getState call per
            // filter.
            if (b.getState() instanceof Container) return false;
            // Dropped from the config too, else it would be loaded again on the next start.
            removeFromConfig(loc);
            return true;
        });
    }
}
