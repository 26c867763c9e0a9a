// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The running server. Creating one makes it the server that {@link Bukkit} serves; each plug-in's
 * data folder lies in the plugins folder it is given.
 */
public class Server {

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Recipe> recipes = new ArrayList<>();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() { return pluginsFolder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public World getWorld(String name) { return worlds.get(name); }
    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    /** Host part: a new, empty world with no chunk loaded. */
    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public Recipe getRecipe(NamespacedKey key) {
        for (Recipe recipe : recipes) {
            if (recipe instanceof ShapedRecipe shaped && shaped.getKey().equals(key)) return recipe;
        }
        return null;
    }

    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        return new Inventory(size);
    }
}
