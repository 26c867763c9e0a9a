/*
 * Runs once per second. It first prunes stale AutoMiner locations, then, for each miner whose
 * chunk is loaded, breaks the block its hopper faces. Drops are computed as if by a plain diamond
 * pickaxe, and any container contents are added. Everything is pushed into the miner's own
 * inventory, and whatever does not fit is dropped beside it.
 */
package com.drasanex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Hopper;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class AutoMinerTask extends BukkitRunnable {

    private final Addition plugin;

    // Blocks that cannot be mined even with diamond pickaxe
    private static final Set<Material> UNMINEABLE = new HashSet<>();

    static {
        UNMINEABLE.add(Material.BEDROCK);
        UNMINEABLE.add(Material.END_PORTAL_FRAME);
        UNMINEABLE.add(Material.END_PORTAL);
        UNMINEABLE.add(Material.NETHER_PORTAL);
        UNMINEABLE.add(Material.BARRIER);
        UNMINEABLE.add(Material.STRUCTURE_VOID);
        UNMINEABLE.add(Material.COMMAND_BLOCK);
        UNMINEABLE.add(Material.CHAIN_COMMAND_BLOCK);
        UNMINEABLE.add(Material.REPEATING_COMMAND_BLOCK);
        UNMINEABLE.add(Material.STRUCTURE_BLOCK);
        UNMINEABLE.add(Material.JIGSAW);
        UNMINEABLE.add(Material.MOVING_PISTON);
    }

    public AutoMinerTask(Addition plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.getAutoMinerManager().cleanup();

        // Iterate all known AutoMiner locations
        for (Location loc : new HashSet<>(plugin.getAutoMinerManager().getAll())) {
            // Miners in unloaded chunks are skipped but stay registered.
            if (!loc.isChunkLoaded()) continue;

            Block hopperBlock = loc.getBlock();
            if (hopperBlock.getType() != Material.HOPPER) {
                plugin.getAutoMinerManager().remove(loc);
                continue;
            }

            processAutoMiner(hopperBlock);
        }
    }

    private void processAutoMiner(Block hopperBlock) {
        BlockData data = hopperBlock.getBlockData();
        // The hopper's facing decides the target: facing DOWN mines the block below, and facing
        // EAST mines the block at x+1.
        if (!(data instanceof Hopper hopperData)) return;

        BlockFace facing = hopperData.getFacing();
        Block target = hopperBlock.getRelative(facing);

        if (!isMineable(target)) return;

        // The miner's own hopper inventory receives the drops
        if (!(hopperBlock.getState() instanceof org.bukkit.block.Hopper hopperEntity)) return;
        Inventory inventory = hopperEntity.getInventory();

        ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
        // The pickaxe is unenchanted, so stone yields cobblestone and no fortune or silk touch
        // applies.
        Collection<ItemStack> drops = new ArrayList<>(target.getDrops(pickaxe));
        // A container's contents are collected with it and cleared from it, so none are lost.
        if (target.getState() instanceof Container container) {
            drops.addAll(Arrays.asList(container.getInventory().getContents()));
            container.getInventory().clear();
        }
        // The container's contents are read and cleared first, because once the block is air its
        // container is gone. setType fires no break event and spawns no drops of its own.
        target.setType(Material.AIR);

        for (ItemStack item : drops) {
            if (item == null || item.getType().isAir()) continue;

            // addItem returns what did not fit. With room for 10 and a stack of 64 cobblestone, 54
            // come back and are dropped at the hopper's centre.
            HashMap<Integer, ItemStack> leftover = inventory.addItem(item.clone());
            for (ItemStack remaining : leftover.values()) {
                hopperBlock.getWorld().dropItemNaturally(hopperBlock.getLocation().add(0.5, 0.5, 0.5), remaining);
            }
        }
    }

    private boolean isMineable(Block block) {
        Material type = block.getType();

        if (type.isAir()) return false;
        // Excludes materials that exist only as items.
        if (!type.isBlock()) return false;
        if (UNMINEABLE.contains(type)) return false;

        float speed = block.getDestroySpeed(new ItemStack(Material.DIAMOND_PICKAXE), false);
        return speed >= 0;
    }
}
