/*
 * Turns tagged charm items into permanent per-player flags and applies what those flags grant. A
 * main-hand right-click with a special gunpowder, magma cream or feather uses up one item and,
 * through setCharm, writes a byte under the matching key into the player's persistent data
 * container. The damage handlers and the move handler read that same key through hasCharm on every
 * event, cancelling fire or fall damage or pushing nearby creepers away. The flag lives on the
 * player, not on an item, so the effect keeps working after the item is gone.
 */
package com.drasanex.charm;

import com.drasanex.Addition;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class CharmListener implements Listener {

    /**
     * Supplies the key for each charm; the Special* classes tag their items with these same keys.
     */
    private final Addition plugin;

    /**
     * getCharmKey switches over these constants with no default, so a new constant will not
     * compile until it has a case there.
     */
    public enum CharmType {
        GUNPOWDER,
        MAGMA,
        FEATHER
    }

    public CharmListener(Addition plugin) {
        this.plugin = plugin;
    }

    // ============================================================
    // RIGHT-CLICK TO ACTIVATE CHARM
    // ============================================================

    @EventHandler(priority = EventPriority.HIGH)
    public void onRightClick(PlayerInteractEvent event) {
        // Interact events can fire once per hand; ignoring the off hand stops one click from
        // consuming a second item or repeating the message.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (!event.getAction().isRightClick()) return;

        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (item == null) return;

        boolean activated = false;

        if (SpecialGunpowder.isSpecialGunpowder(item)) {
            if (!hasCharm(player, CharmType.GUNPOWDER)) {
                setCharm(player, CharmType.GUNPOWDER, true);
                player.sendMessage(Component.text("Creeper repulsion activated!").color(NamedTextColor.GREEN));
            } else {
                player.sendMessage(Component.text("You already have this charm.").color(NamedTextColor.YELLOW));
            }
            // Set even when the charm is already owned, so a repeat click still costs an item: a
            // magma-charm holder clicking a stack of 3 is told they already have it, and the stack
            // drops to 2.
            activated = true;

        } else if (SpecialMagmaCream.isSpecialMagmaCream(item)) {
            if (!hasCharm(player, CharmType.MAGMA)) {
                setCharm(player, CharmType.MAGMA, true);
                player.sendMessage(Component.text("Fire immunity activated!").color(NamedTextColor.GOLD));
            } else {
                player.sendMessage(Component.text("You already have this charm.").color(NamedTextColor.YELLOW));
            }
            activated = true;

        } else if (SpecialFeather.isSpecialFeather(item)) {
            if (!hasCharm(player, CharmType.FEATHER)) {
                setCharm(player, CharmType.FEATHER, true);
                player.sendMessage(Component.text("Fall damage immunity activated!").color(NamedTextColor.WHITE));
            } else {
                player.sendMessage(Component.text("You already have this charm.").color(NamedTextColor.YELLOW));
            }
            activated = true;
        }

        if (activated) {
            item.setAmount(item.getAmount() - 1);
            // Cancelling keeps the click from also performing its normal interaction, such as with
            // a clicked block.
            event.setCancelled(true);
        }
    }

    // ============================================================
    // MAGMA CREAM — Immune to fire, lava, fire ticks, hot floor, campfire
    // ============================================================

    @EventHandler(priority = EventPriority.HIGH)
    public void onFireDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!hasCharm(player, CharmType.MAGMA)) return;

        EntityDamageEvent.DamageCause cause = event.getCause();
        // Only these five causes are blocked; other damage, such as from explosions, still applies
        // to a charmed player.
        if (cause == EntityDamageEvent.DamageCause.FIRE
                || cause == EntityDamageEvent.DamageCause.LAVA
                || cause == EntityDamageEvent.DamageCause.FIRE_TICK
                || cause == EntityDamageEvent.DamageCause.HOT_FLOOR
                || cause == EntityDamageEvent.DamageCause.CAMPFIRE) {

            event.setCancelled(true);
        }
    }

    // ============================================================
    // FEATHER — Immune to fall damage
    // ============================================================

    @EventHandler(priority = EventPriority.HIGH)
    public void onFallDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!hasCharm(player, CharmType.FEATHER)) return;

        if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
            event.setCancelled(true);
        }
    }

    // ============================================================
    // GUNPOWDER — Creepers run away from holder
    // ============================================================

    private static final double REPEL_RADIUS       = 16.0;
    /**
     * The push is normalised to length REPEL_STRENGTH, then its Y is overwritten with REPEL_Y: a
     * creeper 3 blocks east at the same height gets (1.2, 0.3, 0), while one directly above gets
     * (0, 0.3, 0) and no sideways push.
     */
    private static final double REPEL_STRENGTH     = 1.2;
    private static final double REPEL_Y            = 0.3;

    /**
     * Runs after other handlers and skips moves they cancelled; head turns also fire this event,
     * so creepers in range are pushed again each time.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!hasCharm(player, CharmType.GUNPOWDER)) return;

        // The arguments are half-sizes of a box, so this scans a 32-block cube centred on the
        // player, reaching past 16 blocks at its corners; the player itself is excluded.
        for (Entity entity : player.getNearbyEntities(REPEL_RADIUS, REPEL_RADIUS, REPEL_RADIUS)) {
            if (!(entity instanceof Creeper mob)) continue;

            // A creeper chasing someone else keeps its target but is still pushed.
            if (mob.getTarget() == player) {
                mob.setTarget(null);
            }

            Vector dir = mob.getLocation().toVector()
                    .subtract(player.getLocation().toVector()).normalize().multiply(REPEL_STRENGTH);
            dir.setY(REPEL_Y);
            mob.setVelocity(dir);
        }
    }

    // ============================================================
    // HELPERS
    // ============================================================

    private NamespacedKey getCharmKey(CharmType type) {
        return switch (type) {
            case GUNPOWDER -> plugin.getCharmGunpowderKey();
            case MAGMA     -> plugin.getCharmMagmaKey();
            case FEATHER   -> plugin.getCharmFeatherKey();
        };
    }

    private boolean hasCharm(Player player, CharmType type) {
        // Only the presence of a BYTE under the key is checked; the stored value is never read.
        return player.getPersistentDataContainer().has(getCharmKey(type), PersistentDataType.BYTE);
    }

    private void setCharm(Player player, CharmType type, boolean value) {
        if (value) {
            player.getPersistentDataContainer().set(getCharmKey(type), PersistentDataType.BYTE, (byte) 1);
        } else {
            player.getPersistentDataContainer().remove(getCharmKey(type));
        }
    }
}
