// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;

/** A world of blocks, every one air until set, with its loaded chunks and its entities. */
public class World {

    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Set<List<Integer>> loadedChunks = new LinkedHashSet<>();
    private final List<Entity> entities = new ArrayList<>();

    World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    Collection<Block> blocks() {
        return blocks.values();
    }

    public boolean isChunkLoaded(int x, int z) {
        return loadedChunks.contains(List.of(x, z));
    }

    /** Loads the chunk, and calls a ChunkLoadEvent if it was not loaded. */
    public void loadChunk(int x, int z) {
        if (loadedChunks.add(List.of(x, z))) Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(this, x, z)));
    }

    public boolean unloadChunk(int x, int z) {
        return loadedChunks.remove(List.of(x, z));
    }

    public Chunk[] getLoadedChunks() {
        return loadedChunks.stream().map(key -> new Chunk(this, key.get(0), key.get(1))).toArray(Chunk[]::new);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** Host part: a new entity of the given kind at the location, players included. */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot spawn " + type, e);
        }
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Item dropped = new Item(location, item.clone());
        entities.add(dropped);
        return dropped;
    }
}
