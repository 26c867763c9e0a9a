package com.drasanex;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Places and removes Transporters, Dropper Transporters and Transmission Chests, and opens a
 * transmission chest's shared frequency inventory instead of its own.
 */
public class TransporterListener implements Listener {

    private final Addition plugin;
    // The key that TransporterTask reads the frequency name from
    private final NamespacedKey transmissionNameKey;

    public TransporterListener(Addition plugin) {
        this.plugin = plugin;
        this.transmissionNameKey = new NamespacedKey(plugin, "transmission_name");
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();
        Block block = event.getBlockPlaced();

        if (TransporterItem.isTransporter(item) || DropperTransporterItem.isDropperTransporter(item)) {
            plugin.getTransporterManager().markBlock(block);
            plugin.getTransporterManager().add(block.getLocation());
        } else if (TransmissionItem.isTransmission(item) && block.getState() instanceof Container container) {
            container.getPersistentDataContainer().set(plugin.getTransmissionKey(), PersistentDataType.BYTE, (byte) 1);
            // The item's name, as given in an anvil, is the frequency.
            Component name = item.getItemMeta().displayName();
            if (name != null) {
                container.getPersistentDataContainer().set(transmissionNameKey, PersistentDataType.STRING,
                        PlainTextComponentSerializer.plainText().serialize(name));
            }
            container.update(true, false);
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        ItemStack drop;

        if (plugin.getTransporterManager().isTransporter(block.getLocation())) {
            plugin.getTransporterManager().remove(block.getLocation());
            drop = block.getType() == Material.DROPPER ? DropperTransporterItem.create() : TransporterItem.create();
        } else if (isTransmissionChest(block)) {
            drop = TransmissionItem.create();
        } else {
            return;
        }
        // The plugin's own item drops instead of the plain block, so it can be placed again.
        event.setDropItems(false);
        block.getWorld().dropItemNaturally(block.getLocation(), drop);
    }

    @EventHandler
    public void onOpen(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || !isTransmissionChest(event.getClickedBlock())) return;

        // Cancelled so the chest's own inventory does not open as well.
        event.setCancelled(true);
        // The same shared inventory that TransporterTask fills and drains for this chest
        event.getPlayer().openInventory(TransporterTask.getActualInventory(plugin, (Container) event.getClickedBlock().getState()));
    }

    private boolean isTransmissionChest(Block block) {
        return block.getState() instanceof Container container
                && container.getPersistentDataContainer().has(plugin.getTransmissionKey(), PersistentDataType.BYTE);
    }
}
