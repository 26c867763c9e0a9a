/*
 * Tests Transporters, Dropper Transporters and Transmission Chests. A hopper placed from the
 * Transporter item moves five stacks every 20 ticks from the chest above into the block it faces.
 * A dropper placed from its item pushes upward. Transmission chests with the same name share one
 * inventory, which opens on a right-click. Other cases cover drops and config entries on break,
 * and reloading after a restart.
 */
package com.drasanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class TransporterTest extends ServerTest {

    private static final ItemStack CHEST = new ItemStack(Material.CHEST);

    /** A chest above x, 64, 0 holding the stacks of cobblestone, and an empty chest below. */
    private Inventory[] chestsAboveAndBelow(int x, int stacks) {
        // The chest at y 65 feeds the transporter at y 64, which pushes down into the chest at y
        // 63.
        Inventory above = inventory(place(CHEST, x, 65, 0, BlockFace.DOWN));
        for (int slot = 0; slot < stacks; slot++) above.setItem(slot, new ItemStack(Material.COBBLESTONE, 64));
        return new Inventory[] {above, inventory(place(CHEST, x, 63, 0, BlockFace.DOWN))};
    }

    private Inventory open(Block chest) {
        // Fires a right-click on the block and returns what the player now has open. For a
        // transmission chest, that is the shared inventory.
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP, EquipmentSlot.HAND));
        return player.getOpenInventory().getTopInventory();
    }

    private static ItemStack transmission(String name) {
        ItemStack item = TransmissionItem.create();
        ItemMeta meta = item.getItemMeta();
        // This display name becomes the chest's frequency when the chest is placed.
        meta.displayName(Component.text(name));
        item.setItemMeta(meta);
        return item;
    }

    @Test
    void transporterMovesFiveStacksASecondFromAboveIntoWhatItFacesWhileAPlainHopperDoesNot() {
        Inventory[] moved = chestsAboveAndBelow(0, 10);
        place(TransporterItem.create(), 0, 64, 0, BlockFace.DOWN);
        Inventory[] plain = chestsAboveAndBelow(3, 10);
        place(new ItemStack(Material.HOPPER), 3, 64, 0, BlockFace.DOWN);

        // The chest above starts with 10 stacks. After 20 ticks 5 stacks have moved, the next 19
        // ticks move nothing, and tick 40 moves the other 5, 640 items in all. The chest above the
        // plain hopper keeps all 640.
        tick(20);
        assertEquals(5 * 64, count(moved[1]));
        tick(19);
        assertEquals(5 * 64, count(moved[1]));
        tick(1);
        assertEquals(10 * 64, count(moved[1]));
        assertEquals(10 * 64, count(plain[0]));
    }

    @Test
    void dropperTransporterPushesUpward() {
        Inventory dropper = inventory(place(DropperTransporterItem.create(), 0, 64, 0, BlockFace.UP));
        dropper.setItem(0, new ItemStack(Material.COBBLESTONE, 64));
        Inventory above = inventory(place(CHEST, 0, 65, 0, BlockFace.DOWN));

        tick(20);
        assertEquals(64, count(above));
    }

    @Test
    void transmissionChestsOfOneNameShareOneInventory() {
        Inventory above = inventory(place(CHEST, 0, 65, 0, BlockFace.DOWN));
        above.setItem(0, new ItemStack(Material.COBBLESTONE, 64));
        place(TransporterItem.create(), 0, 64, 0, BlockFace.DOWN);
        Block filled = place(transmission("Alpha"), 0, 63, 0, BlockFace.DOWN);
        Block sameName = place(transmission("Alpha"), 5, 64, 0, BlockFace.DOWN);
        Block otherName = place(transmission("Beta"), 8, 64, 0, BlockFace.DOWN);

        tick(20);
        // The transporter filled the Alpha chest below, yet that chest's own inventory stays
        // empty. The 64 items sit in the shared Alpha inventory, which opens from the other Alpha
        // chest too.
        assertEquals(0, count(inventory(filled)));
        assertEquals(64, count(open(sameName)));
        // Both Alpha chests open the very same inventory object, while the Beta chest opens a
        // separate, empty one.
        assertSame(open(filled), open(sameName));
        assertEquals(0, count(open(otherName)));

        player.breakBlock(otherName);
        assertTrue(TransmissionItem.isTransmission(dropped().get(0)));
    }

    @Test
    void brokenTransportersLeaveTheConfigAndDropTheirOwnItems() {
        Block transporter = place(TransporterItem.create(), 0, 64, 0, BlockFace.DOWN);
        assertTrue(Addition.getInstance().getConfig().contains("transporters.world_0_64_0"));

        player.breakBlock(transporter);
        assertFalse(Addition.getInstance().getConfig().contains("transporters.world_0_64_0"));
        assertEquals(1, dropped().size());
        assertTrue(TransporterItem.isTransporter(dropped().get(0)));

        // A dropper placed where the transporter was drops the Dropper Transporter item, because
        // the break handler picks the item by block type.
        player.breakBlock(place(DropperTransporterItem.create(), 0, 64, 0, BlockFace.UP));
        assertEquals(2, dropped().size());
        assertTrue(DropperTransporterItem.isDropperTransporter(dropped().get(1)));
    }

    @Test
    void savedTransporterWorksAgainAfterARestart() throws Exception {
        Inventory[] moved = chestsAboveAndBelow(0, 1);
        place(TransporterItem.create(), 0, 64, 0, BlockFace.DOWN);

        restart();
        tick(20);
        assertEquals(64, count(moved[1]));
    }
}
