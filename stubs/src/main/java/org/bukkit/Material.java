// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit;

/** The materials that the plug-in and its tests name. */
public enum Material {
    AIR(true), STONE(true), COBBLESTONE(true), DIRT(true), BEDROCK(true), END_PORTAL_FRAME(true),
    END_PORTAL(true), NETHER_PORTAL(true), BARRIER(true), STRUCTURE_VOID(true), COMMAND_BLOCK(true),
    CHAIN_COMMAND_BLOCK(true), REPEATING_COMMAND_BLOCK(true), STRUCTURE_BLOCK(true), JIGSAW(true),
    MOVING_PISTON(true), AMETHYST_BLOCK(true), BUDDING_AMETHYST(true), HOPPER(true), CHEST(true),
    TRAPPED_CHEST(true), BARREL(true), SHULKER_BOX(true), DROPPER(true), CRAFTER(true),
    AMETHYST_SHARD(false), REDSTONE(false), IRON_INGOT(false), DIAMOND(false), EMERALD(false),
    FEATHER(false), GUNPOWDER(false), MAGMA_CREAM(false), NETHERITE_INGOT(false),
    PHANTOM_MEMBRANE(false), NAUTILUS_SHELL(false), ENDER_EYE(false), ENDER_PEARL(false, 16),
    DIAMOND_PICKAXE(false, 1);

    private final boolean block;
    private final int maxStackSize;

    Material(boolean block) {
        this(block, 64);
    }

    Material(boolean block, int maxStackSize) {
        this.block = block;
        this.maxStackSize = maxStackSize;
    }

    public boolean isAir() { return this == AIR; }
    public boolean isBlock() { return block; }
    public int getMaxStackSize() { return maxStackSize; }
}
