/*
 * Makes a budding amethyst block broken with a silk-touch tool in the main hand drop as an item;
 * other blocks and tools follow the normal break.
 */
package com.drasanex.listener;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BuddingAmethystListener implements Listener {

    // 用精准采集工具破坏 BUDDING_AMETHYST 时掉落方块本身
    // Runs after the usual protection handlers and never on a cancelled break.
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (block.getType() != Material.BUDDING_AMETHYST) return;

        ItemStack tool = event.getPlayer().getInventory().getItemInMainHand();
        if (!tool.containsEnchantment(Enchantment.SILK_TOUCH)) return;

        // Turning off the event's own drops keeps any normal drop from appearing beside the added
        // item, while the block is still removed.
        event.setDropItems(false);
        block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.BUDDING_AMETHYST));
    }
}
