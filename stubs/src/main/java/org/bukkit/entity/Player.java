// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;

public class Player extends LivingEntity {

    private final PersistentDataContainer data = new PersistentDataContainer();
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<Component> receivedMessages = new ArrayList<>();
    private InventoryView openInventory;

    public Player(Location location) {
        super(location);
    }

    public PersistentDataContainer getPersistentDataContainer() { return data; }
    public PlayerInventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return openInventory; }

    public void sendMessage(Component message) {
        receivedMessages.add(message);
    }

    /** Host part: what this player was told, oldest first. */
    public List<Component> getReceivedMessages() {
        return receivedMessages;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        return openInventory;
    }

    /**
     * Breaks the block as this player, with the tool in the main hand: calls a BlockBreakEvent
     * and, unless it is cancelled, drops the block's drops if the event still allows and clears it.
     */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        if (event.isDropItems()) {
            for (ItemStack drop : block.getDrops(inventory.getItemInMainHand())) {
                block.getWorld().dropItemNaturally(block.getLocation(), drop);
            }
        }
        block.setType(Material.AIR);
        return true;
    }
}
