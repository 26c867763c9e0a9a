// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * One block of a world. A container block also holds its tile data: its inventory, its persistent
 * data and, for a crafter, its disabled slots.
 */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private BlockFace facing = BlockFace.DOWN;
    Inventory inventory;
    PersistentDataContainer data;
    final Set<Integer> disabledSlots = new HashSet<>();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getZ() { return z; }
    public Material getType() { return type; }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** A new type replaces the block's tile data with an empty one of the new type. */
    public void setType(Material type) {
        if (type == this.type) return;
        this.type = type;
        disabledSlots.clear();
        inventory = switch (type) {
            case HOPPER -> new Inventory(5);
            case DROPPER, CRAFTER -> new Inventory(9);
            case CHEST, TRAPPED_CHEST, BARREL, SHULKER_BOX -> new Inventory(27);
            default -> null;
        };
        data = inventory == null ? null : new PersistentDataContainer();
    }

    /** A snapshot: its persistent data is a copy until update() writes it back. */
    public BlockState getState() {
        return getState(true);
    }

    public BlockState getState(boolean useSnapshot) {
        if (inventory == null) return new BlockState(this);
        PersistentDataContainer stateData = useSnapshot ? new PersistentDataContainer(data) : data;
        return switch (type) {
            case HOPPER -> new Hopper(this, stateData);
            case CRAFTER -> new Crafter(this, stateData);
            default -> new Container(this, stateData);
        };
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /** A copy; setBlockData applies a changed one. */
    public BlockData getBlockData() {
        return switch (type) {
            case HOPPER -> new org.bukkit.block.data.type.Hopper(facing);
            case DROPPER -> new Directional(facing);
            default -> new BlockData();
        };
    }

    public void setBlockData(BlockData blockData) {
        if (blockData instanceof Directional directional) facing = directional.getFacing();
    }

    /** The host's loot rule: one item of the block itself; air and budding amethyst drop nothing. */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        if (type.isAir() || type == Material.BUDDING_AMETHYST) return List.of();
        return List.of(new ItemStack(type));
    }

    public float getDestroySpeed(ItemStack tool, boolean considerEnchants) {
        return 1.0f;
    }
}
