// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.enchantments;

public final class Enchantment {

    public static final Enchantment UNBREAKING = new Enchantment();
    public static final Enchantment SILK_TOUCH = new Enchantment();

    private Enchantment() {
    }
}
