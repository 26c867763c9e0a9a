/*
 * Makes the Dropper Transporter item, which is a dropper tagged with a byte under the plugin's
 * dropper_transporter key, recognizes it by that tag, and registers its crafting recipe. The key
 * comes from Addition.getInstance(), so calls must wait until the plugin is enabled.
 */
package com.drasanex;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.persistence.PersistentDataType;

public class DropperTransporterItem {

    public static org.bukkit.inventory.ItemStack create(){
        // Only the name, lore and tag mark it; the block type is a plain dropper.
        org.bukkit.inventory.ItemStack item = new org.bukkit.inventory.ItemStack(Material.DROPPER);
        org.bukkit.inventory.meta.ItemMeta meta = item.getItemMeta();

        // --- Display name ---
        Component name = Component.text("Dropper Transporter")
                .color(NamedTextColor.DARK_RED)
                .decoration(TextDecoration.BOLD, true)
                .decoration(TextDecoration.ITALIC, false);
        meta.displayName(name);

        // --- Lore ---
        java.util.List<Component> lore = java.util.List.of(
                Component.text("Transports 5 stacks per second")
                        .color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false),
                Component.text("Can push items upward!")
                        .color(NamedTextColor.YELLOW)
                        .decoration(TextDecoration.ITALIC, false)
        );
        meta.lore(lore);

        // --- PersistentDataContainer tag ---
        meta.getPersistentDataContainer().set(
                Addition.getInstance().getDropperTransporterKey(),
                PersistentDataType.BYTE,
                (byte) 1
        );

        // The meta is a copy, so the changes apply only after this write-back.
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Checks if the given ItemStack is a Dropper Transporter.
     */
    public static boolean isDropperTransporter(org.bukkit.inventory.ItemStack item) {
        // Null and non-dropper items are rejected before the meta is read.
        if (item == null || item.getType() != Material.DROPPER)
            return false;

        org.bukkit.inventory.meta.ItemMeta meta = item.getItemMeta();
        if (meta == null)
            return false;

        org.bukkit.NamespacedKey key = Addition.getInstance().getDropperTransporterKey();
        // Presence of the key decides it, so a renamed vanilla dropper has no tag and is not a
        // transporter.
        return meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }

    /**
     * Registers the crafting recipe for the Dropper Transporter.
     */
    public static void registerRecipe(Addition plugin) {
        org.bukkit.NamespacedKey recipeKey = new org.bukkit.NamespacedKey(plugin, "dropper_transporter_recipe");
        // create() is called here, while onEnable runs, to fix the recipe's result.
        org.bukkit.inventory.ShapedRecipe recipe =
                new org.bukkit.inventory.ShapedRecipe(recipeKey, create());

        // Custom recipe layout
        recipe.shape("RDR", "DAH", "RDR");
        recipe.setIngredient('R', Material.REDSTONE);
        recipe.setIngredient('D', Material.DROPPER);
        recipe.setIngredient('A', Material.AMETHYST_SHARD);
        recipe.setIngredient('H', Material.HOPPER);

        plugin.getServer().addRecipe(recipe);
        plugin.getLogger().info("Dropper Transporter recipe registered.");
    }
}
