/*
 * Builds the Transporter item, recognises it again and registers its recipe. create turns a hopper
 * into the Transporter by giving it a name, lore and a byte marker under the plugin's transporter
 * key. isTransporter accepts only a hopper carrying that marker. registerRecipe uses a fresh
 * create result as its output. The key comes from Addition.getInstance, so the plugin instance
 * must exist first.
 */
package com.drasanex;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class TransporterItem {

    public static ItemStack create() {
        ItemStack item = new ItemStack(Material.HOPPER);
        ItemMeta meta = item.getItemMeta();

        meta.displayName(Component.text("Transporter")
                .color(NamedTextColor.DARK_RED)
                .decoration(TextDecoration.BOLD, true)
                .decoration(TextDecoration.ITALIC, false));

        meta.lore(List.of(
                Component.text("Transports entire 5 stacks per second")
                        .color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false),
                Component.text("and reduce Lag.")
                        .color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false)
        ));

        // PersistentDataContainer integrieren
        meta.getPersistentDataContainer().set(
                Addition.getInstance().getTransporterKey(),
                PersistentDataType.BYTE,
                (byte) 1
        );

        item.setItemMeta(meta);
        return item;
    }

    public static boolean isTransporter(ItemStack item) {
        // A dropper is rejected here even if it carries the transporter key.
        if (item == null || item.getType() != Material.HOPPER) return false;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;

        // Nutzt den Key aus Addition
        NamespacedKey key = Addition.getInstance().getTransporterKey();
        return meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }

    public static void registerRecipe(Addition plugin) {
        NamespacedKey recipeKey = new NamespacedKey(plugin, "transporter_recipe");
        // The result is a fresh create stack, so crafted transporters carry the marker.
        ShapedRecipe recipe = new ShapedRecipe(recipeKey, create());

        // Redstone in the four corners, hoppers on the four edges and an amethyst shard in the
        // centre.
        recipe.shape(
                "RHR",
                "HAH",
                "RHR"
        );

        recipe.setIngredient('R', Material.REDSTONE);
        recipe.setIngredient('A', Material.AMETHYST_SHARD);
        recipe.setIngredient('H', Material.HOPPER);

        plugin.getServer().addRecipe(recipe);
        plugin.getLogger().info("Transporter recipe registered.");
    }
}
