/*
 * Builds the tagged feather that CharmListener treats as the fall-damage charm, recognises such
 * feathers, and registers a recipe that crafts one. create marks the item with a byte under the
 * plugin's feather charm key, and isSpecialFeather checks only the material and that key, so the
 * name and lore are for display. Both fetch the key through Addition.getInstance(), so the plugin
 * instance must already be available when they run.
 */
package com.drasanex.charm;

import com.drasanex.Addition;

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

public class SpecialFeather {

    public static ItemStack create() {
        ItemStack item = new ItemStack(Material.FEATHER);
        ItemMeta meta = item.getItemMeta();

        // Custom names show in italics by default, so italic is switched off here and on each lore
        // line.
        meta.displayName(Component.text("Special Feather")
                .color(NamedTextColor.WHITE)
                .decoration(TextDecoration.BOLD, true)
                .decoration(TextDecoration.ITALIC, false));

        meta.lore(List.of(
                Component.text("No fall damage").color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false),
                Component.text("Right-click to activate (permanent)").color(NamedTextColor.DARK_GRAY)
                        .decoration(TextDecoration.ITALIC, false)
        ));

        // This tag is the only mark isSpecialFeather looks for, and CharmListener stores the
        // player's charm flag under the same key.
        meta.getPersistentDataContainer().set(
                Addition.getInstance().getCharmFeatherKey(),
                PersistentDataType.BYTE, (byte) 1);

        item.setItemMeta(meta);
        return item;
    }

    public static boolean isSpecialFeather(ItemStack item) {
        // Any other material carrying the key, or a feather with no meta, is rejected.
        if (item == null || item.getType() != Material.FEATHER) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;
        return meta.getPersistentDataContainer().has(
                Addition.getInstance().getCharmFeatherKey(), PersistentDataType.BYTE);
    }

    public static void registerRecipe(Addition plugin) {
        NamespacedKey recipeKey = new NamespacedKey(plugin, "special_feather_recipe");
        // The result item is built once, when the recipe is registered.
        ShapedRecipe recipe = new ShapedRecipe(recipeKey, create());

        // Four feathers in the corners, four emeralds on the edges and a phantom membrane in the
        // centre fill the whole 3x3 grid.
        recipe.shape(
                "FEF",
                "EPE",
                "FEF");

        recipe.setIngredient('F', Material.FEATHER);
        recipe.setIngredient('E', Material.EMERALD);
        recipe.setIngredient('P', Material.PHANTOM_MEMBRANE);

        plugin.getServer().addRecipe(recipe);
        plugin.getLogger().info("Special Feather recipe registered.");
    }
}
