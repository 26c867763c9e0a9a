/*
 * Runs repeatedly over every filter location registered with the filter manager. Each location is
 * first checked to be a loaded chest, and is unregistered if it no longer is one. At most one
 * exporter slot is then pulled from the first adjacent non-crafter container into the chest. After
 * that, at most one chest slot is pushed into the first adjacent crafter. The manager's location
 * set is the only state shared with the rest of the plugin, and cleanup runs before it is copied
 * and walked.
 */
package com.drasanex;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.Crafter;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class FilterTask extends BukkitRunnable {

    private final Addition plugin;

    /**
     * The order of the faces decides which neighbour wins when several containers touch the
     * filter: a container to the north is taken before one below.
     */
    private static final BlockFace[] DIRECTIONS = {
            BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST,
            BlockFace.WEST, BlockFace.UP, BlockFace.DOWN
    };

    public FilterTask(Addition plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.getFilterManager().cleanup();

        // The set is copied because the loop calls remove on the manager, which would disturb
        // iteration over the manager's own set.
        Set<Location> locations = new HashSet<>(plugin.getFilterManager().getAll());

        for (Location loc : locations) {
            // Filters in unloaded chunks are skipped but stay registered, so they work again once
            // the chunk loads.
            if (!loc.isChunkLoaded()) continue;

            Block filterBlock = loc.getBlock();
            // Only a plain chest counts as a filter, so any other block here, a trapped chest
            // included, drops the registration.
            if (filterBlock.getType() != Material.CHEST) {
                plugin.getFilterManager().remove(loc);
                continue;
            }

            processFilter(filterBlock);
        }
    }

    private void processFilter(Block filterBlock) {
        if (!(filterBlock.getState() instanceof Container filterContainer)) return;

        Inventory filterInv = filterContainer.getInventory();
        // Stays null when no neighbour qualifies, and then the pull step is skipped entirely.
        Container exporter = null;

        // 1. Sucher nach einem Exporter (Kiste)
        for (BlockFace face : DIRECTIONS) {
            Block adjacent = filterBlock.getRelative(face);
            // No snapshot, so the update after the pull writes back no stale contents.
            if (adjacent.getState(false) instanceof Container cont) {
                // Wir ignorieren Crafter explizit als Exporter
                if (cont instanceof Crafter) continue;

                exporter = cont;
                break;
            }
        }

        // 2. Sucher nach einem Crafter
        Crafter crafter = null;
        for (BlockFace face : DIRECTIONS) {
            Block adjacent = filterBlock.getRelative(face);
            if (adjacent.getState() instanceof Crafter foundCrafter) {
                // Falls es der gleiche Block wie der Exporter ist, ignorieren
                if (exporter != null && exporter.getLocation().equals(foundCrafter.getLocation())) {
                    continue;
                }
                crafter = foundCrafter;
                break;
            }
        }

        // Wenn wir einen Exporter haben, holen wir Items
        if (exporter != null) {
            pullFromExporter(filterInv, exporter.getInventory());
            // The live state is forced back to the world without a physics update after its
            // inventory was changed.
            exporter.update(true, false);
        }

        // Wenn wir einen Crafter haben, kippen wir IMMER rein,
        // egal ob ein neues Item reingekommen ist oder nicht!
        if (crafter != null) {
            // The push step is independent of the pull, so items already in the filter keep
            // flowing into the crafter.
            pushToCrafter(filterInv, crafter);
        }
    }

    /**
     * Scans exporter slots in order and stops after the first slot from which anything moved.
     * Example: 64 stone with room for 20 in the filter leaves 44 in the exporter. A slot whose
     * item does not fit at all is passed over, and the next slot is tried.
     */
    private void pullFromExporter(Inventory filterInv, Inventory exporterInv) {
        for (int i = 0; i < exporterInv.getSize(); i++) {
            ItemStack item = exporterInv.getItem(i);
            if (item == null || item.getType().isAir()) continue;

            // A clone is added so the exporter's stack is not changed before the leftover amount
            // is known.
            HashMap<Integer, ItemStack> leftover = filterInv.addItem(item.clone());

            if (leftover.isEmpty()) {
                exporterInv.setItem(i, null);
                return; // Wir machen einen Stack pro Durchlauf
            } else {
                // addItem keys leftovers by argument index, and only one stack was passed, so its
                // leftover is under 0.
                int movedAmount = item.getAmount() - leftover.get(0).getAmount();
                if (movedAmount > 0) {
                    item.setAmount(item.getAmount() - movedAmount);
                    exporterInv.setItem(i, item);
                    return;
                }
            }
        }
    }

    /**
     * Sends the first filter stack that fits anywhere into the first usable crafter slot, then
     * returns, so at most one filter slot changes per run. Disabled crafter slots are never
     * filled.
     */
    private void pushToCrafter(Inventory filterInv, Crafter crafter) {
        Inventory crafterInv = crafter.getInventory();

        for (int i = 0; i < filterInv.getSize(); i++) {
            ItemStack item = filterInv.getItem(i);
            if (item == null || item.getType().isAir()) continue;

            for (int slot = 0; slot < crafterInv.getSize(); slot++) {
                if (crafter.isSlotDisabled(slot)) continue;

                ItemStack existing = crafterInv.getItem(slot);

                if (existing == null || existing.getType().isAir()) {
                    // An empty slot takes the whole filter stack at once.
                    crafterInv.setItem(slot, item.clone());
                    filterInv.setItem(i, null);

                    return;
                }

                // isSimilar ignores amount, so only matching items are topped up. Example: a
                // crafter slot of 60 bread (max 64) and 10 in the filter moves 4, leaving 6 in the
                // filter.
                if (existing.isSimilar(item)) {
                    if (existing.getAmount() < existing.getMaxStackSize()) {
                        int maxMove = existing.getMaxStackSize() - existing.getAmount();
                        int move = Math.min(item.getAmount(), maxMove);

                        existing.setAmount(existing.getAmount() + move);
                        item.setAmount(item.getAmount() - move);

                        crafterInv.setItem(slot, existing);

                        // Filter aktualisieren
                        if (item.getAmount() <= 0) filterInv.setItem(i, null);
                        else filterInv.setItem(i, item);

                        return;
                    }
                }
            }
        }
    }
}
