/*
 * Builds the Transmission Chest item and recognises it again later. create gives a chest a name,
 * lore, a hidden enchantment glint and a byte marker under the plugin's transmission key.
 * isTransmission accepts only a chest that carries that marker. registerRecipe registers a shaped
 * recipe whose result comes from create. Both create and isTransmission read the key through
 * Addition.getInstance, so the plugin instance must exist before either is called.
 */
package com.drasanex;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class TransmissionItem {

    public static ItemStack create() {
        ItemStack item = new ItemStack(Material.CHEST);
        ItemMeta meta = item.getItemMeta();

        meta.displayName(Component.text("Transmission Chest")
                .color(NamedTextColor.LIGHT_PURPLE)
                .decoration(TextDecoration.BOLD, true)
                .decoration(TextDecoration.ITALIC, false));

        meta.lore(List.of(
                Component.text("Shared network inventory")
                        .color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false),
                Component.text("Name it in an anvil to change frequency!")
                        .color(NamedTextColor.DARK_PURPLE)
                        .decoration(TextDecoration.ITALIC, false),
                Component.text("Supports Hoppers & Transporters!")
                        .color(NamedTextColor.GOLD)
                        .decoration(TextDecoration.ITALIC, false)
        ));

        // The level restriction is ignored and the enchantment line is hidden, which leaves only
        // the glint visible.
        meta.addEnchant(Enchantment.UNBREAKING, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        // Wir markieren es mit dem Transmission-Key aus Addition
        meta.getPersistentDataContainer().set(
                Addition.getInstance().getTransmissionKey(),
                PersistentDataType.BYTE,
                (byte) 1
        );

        item.setItemMeta(meta);
        return item;
    }

    public static boolean isTransmission(ItemStack item) {
        // The material is checked first, so a trapped chest carrying the key is still rejected.
        if (item == null || item.getType() != Material.CHEST) return false;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;

        NamespacedKey key = Addition.getInstance().getTransmissionKey();
        // Only the presence of a BYTE value under the key matters, not the value itself.
        return meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }

    public static void registerRecipe(Addition plugin) {
        NamespacedKey recipeKey = new NamespacedKey(plugin, "transmission_recipe");
        // The result is built with create, so a crafted chest carries the marker that
        // isTransmission looks for.
        ShapedRecipe recipe = new ShapedRecipe(recipeKey, create());

        // Ender pearls fill both side columns, an ender eye sits top centre, a chest in the middle
        // and a diamond bottom centre.
        recipe.shape(
                "EPE",
                "ECE",
                "EDE"
        );

        recipe.setIngredient('E', Material.ENDER_PEARL);
        recipe.setIngredient('P', Material.ENDER_EYE);
        recipe.setIngredient('C', Material.CHEST);
        recipe.setIngredient('D', Material.DIAMOND);

        plugin.getServer().addRecipe(recipe);
        plugin.getLogger().info("Transmission Chest recipe registered.");
    }
}
