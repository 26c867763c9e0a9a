/*
 * Tests Filter Chests. A chest placed from the Filter Chest item moves items each tick from the
 * chest to its north into the crafter to its south, skipping disabled crafter slots. A chest
 * placed from a plain item moves nothing. Other cases cover taking only what fits, the config
 * entry being removed on break, and reloading from the config after a restart.
 */
package com.drasanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Crafter;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class FilterTest extends ServerTest {

    /**
     * Shared plain chest item; place only reads its type and passes it in the place event.
     */
    private static final ItemStack CHEST = new ItemStack(Material.CHEST);

    /** A chest to the north of x, 64, 0 holding the stack, and a crafter to the south with slot 0 disabled. */
    private Inventory[] chestAndCrafterAround(int x, ItemStack stack) {
        Inventory chest = inventory(place(CHEST, x, 64, -1, BlockFace.DOWN));
        chest.setItem(0, stack);
        Block crafter = place(new ItemStack(Material.CRAFTER), x, 64, 1, BlockFace.DOWN);
        ((Crafter) crafter.getState()).setSlotDisabled(0, true);
        return new Inventory[] {chest, inventory(crafter)};
    }

    @Test
    void filterMovesAStackFromTheChestOnIntoTheCrafterSkippingADisabledSlotWhileAPlainChestDoesNot() {
        Inventory[] filtered = chestAndCrafterAround(0, new ItemStack(Material.COBBLESTONE, 16));
        place(FilterItem.create(), 0, 64, 0, BlockFace.DOWN);
        Inventory[] plain = chestAndCrafterAround(5, new ItemStack(Material.COBBLESTONE, 16));
        place(CHEST, 5, 64, 0, BlockFace.DOWN);

        // One tick is enough. The stack leaves the chest, and because crafter slot 0 is disabled,
        // all 16 items land in slot 1.
        tick(1);
        assertNull(filtered[0].getItem(0));
        assertNull(filtered[1].getItem(0));
        assertEquals(16, filtered[1].getItem(1).getAmount());
        assertEquals(16, plain[0].getItem(0).getAmount());
        assertEquals(0, count(plain[1]));
    }

    @Test
    void filterWithRoomForPartOfAStackTakesOnlyThatPart() {
        Inventory chest = inventory(place(CHEST, 0, 64, -1, BlockFace.DOWN));
        chest.setItem(0, new ItemStack(Material.COBBLESTONE, 64));
        Inventory filter = inventory(place(FilterItem.create(), 0, 64, 0, BlockFace.DOWN));
        // Slots 1 onward are full of dirt and slot 0 holds 54 cobblestone, so the filter has room
        // for 64 - 54 = 10. The chest keeps 64 - 10 = 54.
        for (int slot = 1; slot < filter.getSize(); slot++) filter.setItem(slot, new ItemStack(Material.DIRT, 64));
        filter.setItem(0, new ItemStack(Material.COBBLESTONE, 54));

        tick(1);
        assertEquals(54, chest.getItem(0).getAmount());
        assertEquals(64, filter.getItem(0).getAmount());
    }

    @Test
    void brokenFilterLeavesTheConfigAndDropsItsItem() {
        Block filter = place(FilterItem.create(), 0, 64, 0, BlockFace.DOWN);
        // Placing a filter writes a config entry whose key is the world name and x, y, z, joined
        // with underscores.
        assertTrue(Addition.getInstance().getConfig().contains("filters.world_0_64_0"));

        player.breakBlock(filter);
        assertFalse(Addition.getInstance().getConfig().contains("filters.world_0_64_0"));
        assertEquals(1, dropped().size());
        assertTrue(FilterItem.isFilter(dropped().get(0)));
    }

    @Test
    void savedFilterWorksAgainAfterARestart() throws Exception {
        Inventory[] around = chestAndCrafterAround(0, new ItemStack(Material.COBBLESTONE, 16));
        place(FilterItem.create(), 0, 64, 0, BlockFace.DOWN);

        restart();
        tick(1);
        assertEquals(16, around[1].getItem(1).getAmount());
    }
}
