/*
 * Base class for each test here. Every test gets a fresh server with a world named world, chunk 0,
 * 0 loaded, the plug-in enabled and a player at 0.5, 64, 0.5. Helpers advance the scheduler, place
 * blocks through the place event, read container inventories, count items, list dropped items and
 * restart the plug-in.
 */
package com.drasanex;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in loaded through its plugin.yml and enabled on the stand-in server, with a player. */
abstract class ServerTest {

    /**
     * JUnit supplies a new empty folder for each test, so configs saved by one test never reach
     * another.
     */
    @TempDir
    File pluginsFolder;
    Server server;
    World world;
    Plugin plugin;
    Player player;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(pluginsFolder);
        world = server.createWorld("world");
        // The chunk is loaded before the plug-in is enabled, so it is picked up by the scan of
        // loaded chunks at start-up, not by a chunk-load event.
        world.loadChunk(0, 0);
        plugin = enable();
        player = world.spawn(new Location(world, 0.5, 64, 0.5), Player.class);
    }

    private Plugin enable() throws Exception {
        // Loads the plug-in from target/classes, which must hold its classes and plugin.yml.
        Plugin loaded = server.getPluginManager().loadPlugin(new File("target/classes"));
        server.getPluginManager().enablePlugin(loaded);
        return loaded;
    }

    /** Disables the plug-in, then loads and enables it anew, its config read from disk. */
    void restart() throws Exception {
        server.getPluginManager().disablePlugin(plugin);
        plugin = enable();
    }

    void tick(int ticks) {
        // Each pass runs one scheduler tick; 20 ticks make one second of game time.
        for (int i = 0; i < ticks; i++) server.getScheduler().tick();
    }

    /** The player places the item as a block at x, y, z, facing as given where it has a facing. */
    Block place(ItemStack item, int x, int y, int z, BlockFace facing) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(item.getType());
        if (block.getBlockData() instanceof Directional data) {
            data.setFacing(facing);
            block.setBlockData(data);
        }
        // Firing the event, not just setting the block, is what lets the listeners see the item in
        // hand and tag the block. Whether the event was cancelled is not checked.
        server.getPluginManager().callEvent(new BlockPlaceEvent(block, item, player));
        return block;
    }

    static Inventory inventory(Block block) {
        return ((Container) block.getState()).getInventory();
    }

    static int count(Inventory inventory) {
        int count = 0;
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) count += inventory.getItem(slot).getAmount();
        }
        return count;
    }

    List<ItemStack> dropped() {
        // Returns every dropped item entity in the world, in the order the world lists them; tests
        // index into this list.
        return world.getEntities().stream().filter(Item.class::isInstance).map(item -> ((Item) item).getItemStack()).toList();
    }
}
