package com.drasanex;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * Tags and saves placed Filter Chests, drops the Filter Chest item when one is broken, and finds
 * tagged chests in each chunk that loads.
 */
public class FilterListener implements Listener {

    private final Addition plugin;

    public FilterListener(Addition plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        if (!FilterItem.isFilter(event.getItemInHand())) return;
        plugin.getFilterManager().markBlock(event.getBlockPlaced());
        plugin.getFilterManager().add(event.getBlockPlaced().getLocation());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (!plugin.getFilterManager().isFilter(block.getLocation())) return;
        plugin.getFilterManager().remove(block.getLocation());
        // The Filter Chest item drops instead of a plain chest, so it can be placed again.
        event.setDropItems(false);
        block.getWorld().dropItemNaturally(block.getLocation(), FilterItem.create());
    }

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        plugin.getFilterManager().scanChunk(event.getChunk());
    }
}
