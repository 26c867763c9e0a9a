/*
 * Makes the Filter Chest item, which is a chest carrying a byte tag under the plugin's filter key,
 * detects it by that tag, and registers the recipe that crafts it. The key is looked up through
 * Addition.getInstance(), so nothing here works before the plugin is enabled.
 */
package com.drasanex;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.persistence.PersistentDataType;

public class FilterItem {

    public static org.bukkit.inventory.ItemStack create() {
        // The item is an ordinary chest; only its name, lore and tag set it apart.
        org.bukkit.inventory.ItemStack item = new org.bukkit.inventory.ItemStack(Material.CHEST);
        org.bukkit.inventory.meta.ItemMeta meta = item.getItemMeta();

        // --- Display name ---
        Component name = Component.text("Filter Chest")
                .color(NamedTextColor.AQUA)
                .decoration(TextDecoration.BOLD, true)
                .decoration(TextDecoration.ITALIC, false);
        meta.displayName(name);

        // --- Lore ---
        java.util.List<Component> lore = java.util.List.of(
                Component.text("Storage buffer between exporter & crafter")
                        .color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false),
                Component.text("Respects disabled slots")
                        .color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false)
        );
        meta.lore(lore);

        // --- PersistentDataContainer tag ---
        meta.getPersistentDataContainer().set(
                Addition.getInstance().getFilterKey(),
                PersistentDataType.BYTE,
                (byte) 1
        );

        // getItemMeta returned a copy, so the edits matter only once the meta is set back.
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Checks if an item is a Filter Chest.
     */
    public static boolean isFilter(org.bukkit.inventory.ItemStack item) {
        // Only the CHEST material is accepted, so a trapped chest or a barrel never counts, even
        // if tagged.
        if (item == null || item.getType() != Material.CHEST)
            return false;

        org.bukkit.inventory.meta.ItemMeta meta = item.getItemMeta();
        if (meta == null)
            return false;

        org.bukkit.NamespacedKey key = Addition.getInstance().getFilterKey();
        // Any byte stored under the key counts; the display name is never consulted.
        return meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }

    /**
     * Registers the crafting recipe for the Filter Chest.
     */
    public static void registerRecipe(Addition plugin) {
        org.bukkit.NamespacedKey recipeKey = new org.bukkit.NamespacedKey(plugin, "filter_recipe");
        // The result comes from create(), so the filter key must already be set when onEnable
        // calls this.
        org.bukkit.inventory.ShapedRecipe recipe =
                new org.bukkit.inventory.ShapedRecipe(recipeKey, create());

        // Shape:
        // Row 1: Hopper, Amethyst, Hopper
        // Row 2: Amethyst, Chest, Amethyst
        // Row 3: Hopper, Amethyst, Hopper
        recipe.shape("HAH", "ACA", "HAH");
        recipe.setIngredient('H', Material.HOPPER);
        // One craft uses four hoppers, four amethyst shards and one chest.
        recipe.setIngredient('A', Material.AMETHYST_SHARD);
        recipe.setIngredient('C', Material.CHEST);

        plugin.getServer().addRecipe(recipe);
        plugin.getLogger().info("Filter Chest recipe registered.");
    }
}
