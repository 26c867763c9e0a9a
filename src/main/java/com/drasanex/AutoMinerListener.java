package com.drasanex;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * Tags and tracks placed AutoMiners, drops the AutoMiner item when one is broken, and rebuilds the
 * unsaved set of miners from the hoppers' tags as chunks load.
 */
public class AutoMinerListener implements Listener {

    private final Addition plugin;

    public AutoMinerListener(Addition plugin) {
        this.plugin = plugin;
        // Chunks loaded before the plugin was enabled fire no load event, so they are scanned here.
        for (World world : Bukkit.getWorlds()) {
            for (Chunk chunk : world.getLoadedChunks()) plugin.getAutoMinerManager().scanChunk(chunk);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        if (!AutoMinerItem.isAutoMiner(event.getItemInHand())) return;
        plugin.getAutoMinerManager().markBlock(event.getBlockPlaced());
        plugin.getAutoMinerManager().add(event.getBlockPlaced().getLocation());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (!plugin.getAutoMinerManager().isAutoMiner(block.getLocation())) return;
        plugin.getAutoMinerManager().remove(block.getLocation());
        // The AutoMiner item drops instead of a plain hopper, so it can be placed again.
        event.setDropItems(false);
        block.getWorld().dropItemNaturally(block.getLocation(), AutoMinerItem.create());
    }

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        plugin.getAutoMinerManager().scanChunk(event.getChunk());
    }
}
