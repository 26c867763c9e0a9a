/*
 * Checks AutoMiners on a running server. A hopper placed from the AutoMiner item breaks the block
 * it faces every 20 ticks and stores what drops. A hopper placed from a plain hopper item does
 * nothing. Further cases cover bedrock, overflow from a full miner, a mined container's contents,
 * breaking the miner, and finding miners again after the plug-in restarts.
 */
package com.drasanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class AutoMinerTest extends ServerTest {

    private Block stone(int x, int y, int z) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(Material.STONE);
        return block;
    }

    @Test
    void placedMinerMinesTheBlockItFacesOnceASecondWhileAPlainHopperDoesNot() {
        Block miner = place(AutoMinerItem.create(), 0, 64, 0, BlockFace.DOWN);
        Block mined = stone(0, 63, 0);
        place(new ItemStack(Material.HOPPER), 3, 64, 0, BlockFace.DOWN);
        Block kept = stone(3, 63, 0);

        // After 19 ticks nothing is mined yet. The 20th tick, one second in, breaks the stone and
        // puts its drop in the miner's first slot.
        tick(19);
        assertEquals(Material.STONE, mined.getType());
        tick(1);
        assertEquals(Material.AIR, mined.getType());
        assertEquals(Material.STONE, inventory(miner).getItem(0).getType());
        assertEquals(Material.STONE, kept.getType());
    }

    @Test
    void bedrockStaysAndAFullMinerDropsWhatDoesNotFit() {
        place(AutoMinerItem.create(), 0, 64, 0, BlockFace.DOWN);
        world.getBlockAt(0, 63, 0).setType(Material.BEDROCK);
        // This miner faces east, so it mines 4, 64, 0. Every slot is filled with full dirt stacks,
        // so the mined stone has no room and is dropped in the world.
        Inventory full = inventory(place(AutoMinerItem.create(), 3, 64, 0, BlockFace.EAST));
        for (int slot = 0; slot < full.getSize(); slot++) full.setItem(slot, new ItemStack(Material.DIRT, 64));
        Block mined = stone(4, 64, 0);

        tick(20);
        assertEquals(Material.BEDROCK, world.getBlockAt(0, 63, 0).getType());
        assertEquals(Material.AIR, mined.getType());
        assertEquals(Material.STONE, dropped().get(0).getType());
    }

    @Test
    void aMinedChestsContentsGoIntoTheMinerWithIt() {
        Inventory miner = inventory(place(AutoMinerItem.create(), 0, 64, 0, BlockFace.DOWN));
        // The chest below holds 3 diamonds in slot 5. After mining, the chest item takes slot 0
        // and the diamonds come next, in slot 1.
        inventory(place(new ItemStack(Material.CHEST), 0, 63, 0, BlockFace.DOWN)).setItem(5, new ItemStack(Material.DIAMOND, 3));

        tick(20);
        assertEquals(Material.CHEST, miner.getItem(0).getType());
        assertEquals(3, miner.getItem(1).getAmount());
    }

    @Test
    void brokenMinerDropsTheAutoMinerItemAndMinesNoMore() {
        Block miner = place(AutoMinerItem.create(), 0, 64, 0, BlockFace.DOWN);
        Block kept = stone(0, 63, 0);

        player.breakBlock(miner);
        // Exactly one item drops, the AutoMiner item, because the break handler turns off the
        // hopper's own drop.
        assertEquals(1, dropped().size());
        assertTrue(AutoMinerItem.isAutoMiner(dropped().get(0)));

        // A plain hopper in its place is no miner.
        place(new ItemStack(Material.HOPPER), 0, 64, 0, BlockFace.DOWN);
        tick(20);
        assertEquals(Material.STONE, kept.getType());
    }

    @Test
    void taggedMinersAreFoundAgainAfterARestartInLoadedAndLaterLoadedChunks() throws Exception {
        place(AutoMinerItem.create(), 0, 64, 0, BlockFace.DOWN);
        Block minedNow = stone(0, 63, 0);
        // Chunk 2, 0 spans x 32 to 47, so the second miner at x 40 lies there. That chunk is
        // unloaded before the restart, so its miner can only be found by the chunk-load scan. The
        // first miner, in chunk 0, 0, is still loaded and is found by the scan at start-up.
        world.loadChunk(2, 0);
        place(AutoMinerItem.create(), 40, 64, 0, BlockFace.DOWN);
        Block minedLater = stone(40, 63, 0);
        world.unloadChunk(2, 0);

        restart();
        world.loadChunk(2, 0);
        tick(20);
        assertEquals(Material.AIR, minedNow.getType());
        assertEquals(Material.AIR, minedLater.getType());
        assertNotNull(inventory(world.getBlockAt(40, 64, 0)).getItem(0));
    }
}
