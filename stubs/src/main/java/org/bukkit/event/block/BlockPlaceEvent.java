// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** A player has placed a block from the item in hand; called once the block stands. */
public class BlockPlaceEvent extends Event implements Cancellable {

    private final Block placedBlock;
    private final ItemStack itemInHand;
    private final Player player;
    private boolean cancelled;

    public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand, Player player) {
        this.placedBlock = placedBlock;
        this.itemInHand = itemInHand;
        this.player = player;
    }

    public Block getBlockPlaced() { return placedBlock; }
    public ItemStack getItemInHand() { return itemInHand; }
    public Player getPlayer() { return player; }
    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
