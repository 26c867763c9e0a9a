/*
 * Makes the AutoMiner item, which is a hopper marked with a byte tag under the plugin's autominer
 * key, recognizes it by that tag, and registers the recipe that crafts it. Every method reads the
 * key through Addition.getInstance(), so none may be called before the plugin has been enabled.
 */
package com.drasanex;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class AutoMinerItem {

    /**
     * Creates the AutoMiner ItemStack with PersistentDataContainer tagging.
     */
    public static ItemStack create(){
        // The item stays an ordinary hopper; only its name, lore and tag set it apart.
        ItemStack item = new ItemStack(Material.HOPPER);
        ItemMeta meta = item.getItemMeta();

        // --- Display name ---
        Component name = Component.text("AutoMiner")
                .color(NamedTextColor.DARK_RED)
                .decoration(TextDecoration.BOLD, true)
                .decoration(TextDecoration.ITALIC, false);
        meta.displayName(name);

        // --- Lore ---
        List<Component> lore = List.of(
                Component.text("Mines the block it faces")
                        .color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false),
                Component.text("and stores items inside.")
                        .color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false)
        );
        meta.lore(lore);

        // --- PersistentDataContainer tag ---
        meta.getPersistentDataContainer().set(
                Addition.getInstance().getAutoMinerKey(),
                PersistentDataType.BYTE,
                (byte) 1
        );

        // getItemMeta hands back a copy, so the edits take effect only once the meta is written
        // back here.
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Returns true if the given item is an AutoMiner,
     * using PersistentDataContainer instead of display names.
     */
    public static boolean isAutoMiner(ItemStack item) {
        // Null or any non-hopper fails at once; a vanilla hopper merely renamed "AutoMiner" fails
        // later for lacking the tag.
        if (item == null || item.getType() != Material.HOPPER)
            return false;

        ItemMeta meta = item.getItemMeta();
        if (meta == null)
            return false;

        org.bukkit.NamespacedKey key = Addition.getInstance().getAutoMinerKey();
        // Only the key's presence is tested, so any byte value counts.
        return meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }

    /**
     * Registers the crafting recipe for the AutoMiner.
     */
    public static void registerRecipe(Addition plugin) {
        org.bukkit.NamespacedKey recipeKey = new org.bukkit.NamespacedKey(plugin, "autominer_recipe");
        // The result item is built once, here, during onEnable.
        org.bukkit.inventory.ShapedRecipe recipe = new org.bukkit.inventory.ShapedRecipe(recipeKey, create());

        // Custom recipe layout
        recipe.shape("RAR", "IDI", "RHR");
        recipe.setIngredient('R', Material.REDSTONE);
        recipe.setIngredient('A', Material.AMETHYST_SHARD);
        recipe.setIngredient('I', Material.IRON_INGOT);
        recipe.setIngredient('D', Material.DIAMOND);
        recipe.setIngredient('H', Material.HOPPER);

        plugin.getServer().addRecipe(recipe);
        plugin.getLogger().info("AutoMiner recipe registered.");
    }
}
