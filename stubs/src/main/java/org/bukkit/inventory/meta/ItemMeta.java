// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/** An item's name, lore, enchantments, flags and persistent data. */
public class ItemMeta implements Cloneable {

    private Component displayName;
    private List<Component> lore;
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer data = new PersistentDataContainer();

    public Component displayName() { return displayName; }
    public void displayName(Component displayName) { this.displayName = displayName; }
    public void lore(List<Component> lore) { this.lore = lore == null ? null : List.copyOf(lore); }
    public boolean hasEnchant(Enchantment enchantment) { return enchants.containsKey(enchantment); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    /** The level is kept as given; this host knows no level limits. */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // This returns true only when the enchantment was not already present, so replacing an
        // existing enchantment at a different level gives false here, whereas Paper also returns
        // true when the level changes.
        return enchants.put(enchantment, level) == null;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.lore = lore;
        copy.enchants = new HashMap<>(enchants);
        copy.flags = EnumSet.copyOf(flags);
        copy.data = new PersistentDataContainer(data);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta other && Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
                && enchants.equals(other.enchants) && flags.equals(other.flags) && data.equals(other.data);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, enchants, flags, data); }
}
