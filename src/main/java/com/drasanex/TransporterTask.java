/*
 * Runs repeatedly over every registered transporter. It only acts on one whose chunk is loaded,
 * whose block is still a hopper or dropper, and which carries the marker key matching its type. A
 * hopper transporter pulls from the container above into itself and then pushes into the block it
 * faces, while a dropper transporter only pushes into the block it faces. All transfers go through
 * moveItems, which limits how many source slots are emptied per call. Containers marked as
 * transmission chests are replaced by the shared frequency inventory from TransmissionManager, so
 * transporters feed and drain the network.
 */
package com.drasanex;

import java.util.HashSet;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Hopper;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class TransporterTask extends BukkitRunnable {

    private final Addition plugin;
    /**
     * The cap counts source slots that were fully emptied, not items, so partly moved stacks do
     * not use it up.
     */
    private static final int STACKS_PER_RUN = 5;

    public TransporterTask(Addition plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.getTransporterManager().cleanup();
        // Cleanup runs first, and the view is copied so changes to the synchronized set cannot
        // disturb the loop.
        Set<Location> locations = new HashSet<>(plugin.getTransporterManager().getAll());

        for (Location loc : locations) {
            if (!loc.isChunkLoaded()) continue;

            Block block = loc.getBlock();
            Material type = block.getType();

            // Prüfung: Muss Hopper oder Dropper sein
            if (type != Material.HOPPER && type != Material.DROPPER) continue;
            // The live state is used, so inventory changes and the final update act on the block
            // in the world.
            if (!(block.getState(false) instanceof Container container)) continue;

            // Key je nach Block wählen
            NamespacedKey key = (type == Material.HOPPER)
                    ? plugin.getTransporterKey()
                    : plugin.getDropperTransporterKey();

            // Marker-Check
            if (!container.getPersistentDataContainer().has(key, PersistentDataType.BYTE)) {
                continue;
            }

            Inventory source = container.getInventory();

            // 1. LOGIK FÜR TRICHTER & TRANSMISSION (Hopper Transporter)
            if (type == Material.HOPPER && block.getBlockData() instanceof Hopper hopperData) {
                Block above = block.getRelative(BlockFace.UP);
                // The hopper's facing is its output side: down or one of the horizontal faces.
                Block targetBlock = block.getRelative(hopperData.getFacing());

                // Input
                if (isInventoryBlock(above.getType()) && above.getState(false) instanceof Container aboveCont) {
                    Inventory inputInv = getActualInventory(plugin, aboveCont);
                    moveItems(inputInv, source);
                    // Only a block's own inventory needs its state written back; a shared
                    // transmission inventory belongs to no block.
                    if (inputInv == aboveCont.getInventory()) aboveCont.update(true, false);
                }

                // Output
                if (isInventoryBlock(targetBlock.getType()) && targetBlock.getState(false) instanceof Container targetCont) {
                    Inventory outputInv = getActualInventory(plugin, targetCont);
                    moveItems(source, outputInv);
                    if (outputInv == targetCont.getInventory()) targetCont.update(true, false);
                }
            }

            // 2. LOGIK FÜR WERFER (Dropper Transporter)
            // Ziel ist immer die Kiste/Container in Blickrichtung
            if (type == Material.DROPPER && block.getBlockData() instanceof Directional directional) {
                Block targetBlock = block.getRelative(directional.getFacing());

                if (isInventoryBlock(targetBlock.getType()) && targetBlock.getState(false) instanceof Container targetCont) {
                    Inventory outputInv = getActualInventory(plugin, targetCont);
                    moveItems(source, outputInv);
                    if (outputInv == targetCont.getInventory()) targetCont.update(true, false);
                }
            }

            // Den Quell-Container (Transporter) am Ende einmal updaten
            container.update(true, false);
        }
    }

    private boolean isInventoryBlock(Material type) {
        // Only these block types are used as inputs or outputs. Matching on the name suffix covers
        // the plain and every coloured shulker box.
        return type == Material.CHEST ||
                type == Material.TRAPPED_CHEST ||
                type == Material.HOPPER ||
                type == Material.DROPPER ||
                type == Material.BARREL ||
                type.name().endsWith("SHULKER_BOX");
    }

    /**
     * When the container carries the transmission marker, the frequency name stored under
     * "transmission_name" selects a shared inventory. A missing name gives null, which
     * TransmissionManager maps to its "Default" frequency. Unmarked containers return their own
     * inventory.
     */
    static Inventory getActualInventory(Addition plugin, Container container) {
        if (container.getPersistentDataContainer().has(plugin.getTransmissionKey(), PersistentDataType.BYTE)) {
            NamespacedKey nameKey = new NamespacedKey(plugin, "transmission_name");
            // Frequenz-Name als String aus dem Container lesen
            String customNameString = container.getPersistentDataContainer().get(nameKey, PersistentDataType.STRING);
            Component nameComponent = (customNameString != null) ? Component.text(customNameString) : null;

            return plugin.getTransmissionManager().getInventory(nameComponent);
        }
        return container.getInventory();
    }

    /**
     * For each source slot, this tops up similar stacks in the target first and then places any
     * remainder whole into the first empty target slot. Example: 40 cobblestone against a target
     * stack of 50 moves 14, and the remaining 26 go into an empty slot, counting one stack. A
     * stack that neither fits nor finds space is left and not counted.
     */
    private void moveItems(Inventory source, Inventory target) {
        int movedStacks = 0;

        for (int sourceSlot = 0; sourceSlot < source.getSize(); sourceSlot++) {
            // The limit is checked before each slot, so a call stops once five source slots have
            // been emptied.
            if (movedStacks >= STACKS_PER_RUN) return;

            ItemStack sourceItem = source.getItem(sourceSlot);
            if (sourceItem == null || sourceItem.getType().isAir()) continue;

            // Versuch zu stapeln
            for (int targetSlot = 0; targetSlot < target.getSize(); targetSlot++) {
                ItemStack targetItem = target.getItem(targetSlot);
                if (targetItem == null || targetItem.getType().isAir()) continue;
                if (!targetItem.isSimilar(sourceItem)) continue;

                int space = targetItem.getMaxStackSize() - targetItem.getAmount();
                if (space > 0) {
                    int move = Math.min(space, sourceItem.getAmount());
                    targetItem.setAmount(targetItem.getAmount() + move);
                    sourceItem.setAmount(sourceItem.getAmount() - move);

                    if (sourceItem.getAmount() <= 0) {
                        source.setItem(sourceSlot, null);
                        movedStacks++;
                        // Once the source slot is empty, further target slots need no scan, and
                        // the empty-slot step is skipped by its amount check.
                        break;
                    }
                }
            }

            // Verschieben in leere Slots
            if (sourceItem.getAmount() > 0) {
                for (int targetSlot = 0; targetSlot < target.getSize(); targetSlot++) {
                    ItemStack targetItem = target.getItem(targetSlot);
                    if (targetItem == null || targetItem.getType().isAir()) {
                        target.setItem(targetSlot, sourceItem.clone());
                        source.setItem(sourceSlot, null);
                        movedStacks++;
                        break;
                    }
                }
            }
        }
    }
}
