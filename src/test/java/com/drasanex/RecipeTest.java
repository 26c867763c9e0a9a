/*
 * Checks that enabling the plug-in registers its crafting recipes under its own namespace. Eight
 * of them must yield results that pass the matching item check. The amethyst recipe's shape,
 * ingredient and amount are also read back.
 */
package com.drasanex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.function.Predicate;

import com.drasanex.charm.SpecialFeather;
import com.drasanex.charm.SpecialGunpowder;
import com.drasanex.charm.SpecialMagmaCream;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class RecipeTest extends ServerTest {

    @Test
    void enabledPluginRegistersAllNineRecipes() {
        // Maps eight recipe keys to the check each result must pass; together with the amethyst
        // recipe below, that makes nine recipes.
        Map<String, Predicate<ItemStack>> recipes = Map.of(
                "autominer_recipe", AutoMinerItem::isAutoMiner,
                "filter_recipe", FilterItem::isFilter,
                "transmission_recipe", TransmissionItem::isTransmission,
                "transporter_recipe", TransporterItem::isTransporter,
                "dropper_transporter_recipe", DropperTransporterItem::isDropperTransporter,
                "special_gunpowder_recipe", SpecialGunpowder::isSpecialGunpowder,
                "special_magma_recipe", SpecialMagmaCream::isSpecialMagmaCream,
                "special_feather_recipe", SpecialFeather::isSpecialFeather);
        recipes.forEach((key, check) ->
                assertTrue(check.test(server.getRecipe(new NamespacedKey(plugin, key)).getResult()), key));

        // A one-cell shape, in which a single amethyst block yields 4 shards.
        ShapedRecipe amethyst = (ShapedRecipe) server.getRecipe(new NamespacedKey(plugin, "amethyst_shards"));
        assertEquals(Material.AMETHYST_SHARD, amethyst.getResult().getType());
        assertEquals(4, amethyst.getResult().getAmount());
        assertArrayEquals(new String[] {"A"}, amethyst.getShape());
        assertEquals(Material.AMETHYST_BLOCK, amethyst.getIngredientMap().get('A').getType());
    }
}
