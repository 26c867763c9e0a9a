/*
 * Tests the three charm items and the amethyst drop rule by firing Bukkit events at the plug-in's
 * listeners. Right-clicking a charm in the main hand activates it for that player, sends a chat
 * message and cancels the click. After that, the magma cream charm cancels heat damage, the
 * feather charm cancels fall damage, and the gunpowder charm acts on nearby creepers each time the
 * player moves. The helpers fire events and read back whether they were cancelled, and what the
 * last chat line says.
 */
package com.drasanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.drasanex.charm.SpecialFeather;
import com.drasanex.charm.SpecialGunpowder;
import com.drasanex.charm.SpecialMagmaCream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class CharmTest extends ServerTest {

    /** The player right-clicks the air with the item in the given hand; returns whether that was cancelled. */
    private boolean rightClick(ItemStack item, EquipmentSlot hand) {
        // The event always carries the main-hand item. Only the hand slot passed in changes, and
        // that slot is what tells an off-hand click apart.
        player.getInventory().setItemInMainHand(item);
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                player.getInventory().getItemInMainHand(), null, null, hand);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private String lastMessage() {
        // Returns the plain text of the newest message. With no messages the index is -1 and get
        // throws.
        List<Component> messages = player.getReceivedMessages();
        return PlainTextComponentSerializer.plainText().serialize(messages.get(messages.size() - 1));
    }

    private boolean damageCancelled(DamageCause cause) {
        // Fires a one-point damage event of the given cause; only its cancelled flag is read.
        EntityDamageEvent event = new EntityDamageEvent(player, cause, 1);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void rightClickingACharmWithTheMainHandGivesItOnceAndUsesUpOneItem() {
        ItemStack[] charms = {SpecialGunpowder.create(), SpecialMagmaCream.create(), SpecialFeather.create()};
        String[] activated = {"Creeper repulsion activated!", "Fire immunity activated!", "Fall damage immunity activated!"};
        for (int i = 0; i < charms.length; i++) {
            charms[i].setAmount(2);
            // On the first click the charm activates and one of the two items is used up.
            assertTrue(rightClick(charms[i], EquipmentSlot.HAND));
            assertEquals(activated[i], lastMessage());
            assertEquals(1, player.getInventory().getItemInMainHand().getAmount());

            // The second click is on the remaining item. The player already has the charm, yet
            // that last item is still used up and the hand ends up empty.
            assertTrue(rightClick(player.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
            assertEquals("You already have this charm.", lastMessage());
            assertEquals(Material.AIR, player.getInventory().getItemInMainHand().getType());
        }
    }

    @Test
    void offHandClicksAndPlainItemsGiveNoCharm() {
        // Neither the charm held in the off hand nor a plain feather in the main hand cancels the
        // click, sends a message or grants fall immunity.
        assertFalse(rightClick(SpecialFeather.create(), EquipmentSlot.OFF_HAND));
        assertFalse(rightClick(new ItemStack(Material.FEATHER), EquipmentSlot.HAND));
        assertTrue(player.getReceivedMessages().isEmpty());
        assertFalse(damageCancelled(DamageCause.FALL));
    }

    @Test
    void magmaCharmCancelsOnlyHeatDamageAndFeatherCharmOnlyFallDamage() {
        rightClick(SpecialMagmaCream.create(), EquipmentSlot.HAND);
        for (DamageCause heat : List.of(DamageCause.FIRE, DamageCause.LAVA, DamageCause.FIRE_TICK, DamageCause.HOT_FLOOR, DamageCause.CAMPFIRE)) {
            assertTrue(damageCancelled(heat), heat.name());
        }
        assertFalse(damageCancelled(DamageCause.FALL));

        // A newly spawned player replaces the one that holds the magma charm, so the feather check
        // starts from a player with no charms.
        player = world.spawn(player.getLocation(), Player.class);
        rightClick(SpecialFeather.create(), EquipmentSlot.HAND);
        assertTrue(damageCancelled(DamageCause.FALL));
        assertFalse(damageCancelled(DamageCause.FIRE));
    }

    @Test
    void gunpowderCharmPushesNearbyCreepersAwayOnEachMoveAndStopsThoseTargetingThePlayer() {
        Player other = world.spawn(new Location(world, 30, 64, 0), Player.class);
        Creeper chaser = world.spawn(player.getLocation().add(3, 0, -4), Creeper.class);
        Creeper hunter = world.spawn(player.getLocation().add(-3, 0, 0), Creeper.class);
        Creeper far = world.spawn(player.getLocation().add(20, 0, 0), Creeper.class);
        chaser.setTarget(player);
        hunter.setTarget(other);
        rightClick(SpecialGunpowder.create(), EquipmentSlot.HAND);

        // A move event that is already cancelled must leave the creepers alone, so the chaser
        // keeps its target.
        PlayerMoveEvent cancelled = new PlayerMoveEvent(player, player.getLocation(), player.getLocation());
        cancelled.setCancelled(true);
        server.getPluginManager().callEvent(cancelled);
        assertSame(player, chaser.getTarget());

        server.getPluginManager().callEvent(new PlayerMoveEvent(player, player.getLocation(), player.getLocation()));
        // Only a creeper that targets this player loses its target. The hunter, which targets the
        // other player, keeps its target but is still pushed.
        assertNull(chaser.getTarget());
        assertSame(other, hunter.getTarget());
        // The chaser sits 3, 0, -4 from the player, 5 blocks away, so the unit direction away from
        // the player is 0.6, 0, -0.8. Times 1.2 that gives 0.72 and -0.96, with 0.3 upward. The
        // hunter at -3, 0, 0 gets -1.2, and the creeper 20 blocks away is not pushed.
        Vector push = chaser.getVelocity();
        assertEquals(0.72, push.getX(), 1e-9);
        assertEquals(0.3, push.getY(), 1e-9);
        assertEquals(-0.96, push.getZ(), 1e-9);
        assertEquals(-1.2, hunter.getVelocity().getX(), 1e-9);
        assertEquals(0, far.getVelocity().getX());
    }

    @Test
    void buddingAmethystDropsItselfOnlyWhenBrokenWithSilkTouch() {
        Block budding = world.getBlockAt(0, 64, 2);
        // Broken with an ordinary diamond pickaxe, budding amethyst drops nothing at all.
        budding.setType(Material.BUDDING_AMETHYST);
        player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_PICKAXE));
        player.breakBlock(budding);
        assertTrue(dropped().isEmpty());

        budding.setType(Material.BUDDING_AMETHYST);
        ItemStack silkTouch = new ItemStack(Material.DIAMOND_PICKAXE);
        ItemMeta meta = silkTouch.getItemMeta();
        meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
        silkTouch.setItemMeta(meta);
        player.getInventory().setItemInMainHand(silkTouch);
        player.breakBlock(budding);
        assertEquals(Material.BUDDING_AMETHYST, dropped().get(0).getType());

        // Where another plug-in cancels the break, the block stays and nothing drops.
        budding.setType(Material.BUDDING_AMETHYST);
        // This listener cancels every break, so the dropped count stays at the single item from
        // the silk-touch break.
        server.getPluginManager().registerEvents(new Protection(), plugin);
        player.breakBlock(budding);
        assertEquals(1, dropped().size());
    }

    /**
     * Cancels every block break it receives, as a protecting plug-in would.
     */
    public static class Protection implements Listener {
        @EventHandler
        public void onBreak(BlockBreakEvent event) {
            event.setCancelled(true);
        }
    }
}
