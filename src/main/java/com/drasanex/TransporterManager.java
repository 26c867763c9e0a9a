/*
 * Tracks the block locations of transporters in memory and mirrors them in the plugin config. add
 * and remove change both the set and the config, and save the config on each call.
 * loadAllFromConfig rebuilds the set at startup. cleanup drops entries whose loaded block is no
 * longer a hopper or dropper. markBlock writes the type-specific marker that the transporter task
 * checks before moving items.
 */
package com.drasanex;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.persistence.PersistentDataType;

public class TransporterManager {

    private final Addition plugin;
    /**
     * The set is synchronized, and every location is reduced to its block location before use, so
     * lookups match whatever fractional coordinates a caller passes.
     */
    private final Set<Location> transporters = Collections.synchronizedSet(new HashSet<>());

    public TransporterManager(Addition plugin) {
        this.plugin = plugin;
    }

    public void add(Location loc) {
        // toBlockLocation floors each coordinate, so x 10.7 and z -3.5 are stored as 10 and -4.
        transporters.add(loc.toBlockLocation());
        saveToConfig(loc);
    }

    public void remove(Location loc) {
        transporters.remove(loc.toBlockLocation());
        removeFromConfig(loc);
    }

    public boolean isTransporter(Location loc) {
        return transporters.contains(loc.toBlockLocation());
    }

    public Set<Location> getAll() {
        // This is a read-only view backed by the live set, so callers copy it before iterating.
        return Collections.unmodifiableSet(transporters);
    }

    public void markBlock(Block block) {
        // Nothing happens for non-container blocks or for types without a key. A container
        // snapshot gets the marker, and update(true, false) writes it back without a physics
        // update.
        if (block.getState() instanceof Container container) {
            NamespacedKey key = getKeyForType(block.getType());
            if (key == null) return; // Sicherheitscheck

            container.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
            container.update(true, false);
        }
    }

    private void saveToConfig(Location loc) {
        // The key joins the world name and block coordinates, so world "world" at 10, 64, -4
        // becomes transporters.world_10_64_-4.
        String path = "transporters." + loc.getWorld().getName() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
        plugin.getConfig().set(path + ".world", loc.getWorld().getName());
        plugin.getConfig().set(path + ".x", loc.getBlockX());
        plugin.getConfig().set(path + ".y", loc.getBlockY());
        plugin.getConfig().set(path + ".z", loc.getBlockZ());
        plugin.saveConfig();
    }

    private void removeFromConfig(Location loc) {
        String path = "transporters." + loc.getWorld().getName() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
        // Setting the section to null removes the entry with all its children.
        plugin.getConfig().set(path, null);
        plugin.saveConfig();
    }

    /**
     * Entries for worlds not loaded at call time are skipped but stay in the config. Locations
     * built from the stored ints are already block-aligned, so they match the lookups in add,
     * remove and isTransporter.
     */
    public void loadAllFromConfig() {
        if (!plugin.getConfig().contains("transporters")) return;

        for (String key : plugin.getConfig().getConfigurationSection("transporters").getKeys(false)) {
            String worldName = plugin.getConfig().getString("transporters." + key + ".world");
            int x = plugin.getConfig().getInt("transporters." + key + ".x");
            int y = plugin.getConfig().getInt("transporters." + key + ".y");
            int z = plugin.getConfig().getInt("transporters." + key + ".z");

            World world = Bukkit.getWorld(worldName);
            if (world != null) {
                transporters.add(new Location(world, x, y, z));
            }
        }
        plugin.getLogger().info(transporters.size() + " Transporters loaded from config.");
    }

    /**
     * Only entries in loaded chunks are checked. A hopper or a dropper both keep an entry. A
     * dropped entry leaves the config too, so it is not loaded again on the next start.
     */
    public void cleanup() {
        transporters.removeIf(loc -> {
            boolean gone = loc.isChunkLoaded() &&
                    loc.getBlock().getType() != Material.HOPPER &&
                    loc.getBlock().getType() != Material.DROPPER;
            if (gone) removeFromConfig(loc);
            return gone;
        });
    }

    /**
     * Any type other than hopper or dropper gives null, which makes markBlock do nothing.
     */
    private NamespacedKey getKeyForType(Material type) {
        if (type == Material.HOPPER) return plugin.getTransporterKey();
        if (type == Material.DROPPER) return plugin.getDropperTransporterKey();
        return null;
    }
}
