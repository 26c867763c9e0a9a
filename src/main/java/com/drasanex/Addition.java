/*
 * Bootstraps the plugin: onEnable builds the persistent-data keys, the managers, the repeating
 * tasks, the crafting recipes and the event listeners, in that order. The static instance lets
 * item factories and other code reach keys and managers without being passed a reference. The
 * order matters because each item's create method reads its key through getInstance() while
 * recipes are registered, so the instance and keys must exist first. Saved transporter and filter
 * locations are loaded before any task first runs.
 */
package com.drasanex;

import com.drasanex.charm.CharmListener;
import com.drasanex.charm.SpecialFeather;
import com.drasanex.charm.SpecialGunpowder;
import com.drasanex.charm.SpecialMagmaCream;
import com.drasanex.listener.BuddingAmethystListener;
import com.drasanex.machine.MachineManager;
import com.drasanex.machine.MachineTask;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public class Addition extends JavaPlugin {

    /**
     * Null until onEnable runs; it is set once and then read statically by the item classes.
     */
    private static Addition instance;

    // PersistentDataContainer keys
    private NamespacedKey autoMinerKey;
    private NamespacedKey filterKey;
    private NamespacedKey transmissionKey;

    // Managers
    private AutoMinerManager autoMinerManager;
    private FilterManager filterManager;
    private TransmissionManager transmissionManager;
    private MachineManager machineManager;
    private NamespacedKey transporterKey;
    private NamespacedKey dropperTransporterKey;
    private TransporterManager transporterManager;

    // Charm keys
    private NamespacedKey charmGunpowderKey;
    private NamespacedKey charmMagmaKey;
    private NamespacedKey charmFeatherKey;

    @Override
    public void onEnable() {
        // Must come before recipe registration: each registerRecipe builds its result with
        // create(), which fetches its key through getInstance().
        instance = this;

        // Each key is namespaced by this plugin, so a tag such as "autominer" cannot clash with
        // tags of the same name from other plugins.
        autoMinerKey = new NamespacedKey(this, "autominer");
        filterKey = new NamespacedKey(this, "filter");
        transmissionKey = new NamespacedKey(this, "transmission_chest");
        transporterKey = new NamespacedKey(this, "transporter");
        dropperTransporterKey = new NamespacedKey(this, "dropper_transporter");

        charmGunpowderKey = new NamespacedKey(this, "charm_gunpowder");
        charmMagmaKey = new NamespacedKey(this, "charm_magma");
        charmFeatherKey = new NamespacedKey(this, "charm_feather");

        autoMinerManager = new AutoMinerManager(this);
        filterManager = new FilterManager(this);
        transmissionManager = new TransmissionManager(this);
        transporterManager = new TransporterManager(this);
        // Unlike the other managers, MachineManager is built without the plugin.
        machineManager = new MachineManager();
        // Filter locations come from the "filters" config section; an entry whose world is not
        // loaded at this point is skipped rather than kept.
        transporterManager.loadAllFromConfig();
        filterManager.loadAllFromConfig();
        // Delay and period are in ticks: about once a second, so each transporter moves at most 5
        // stacks in and 5 out per second, as its item promises.
        new TransporterTask(this).runTaskTimer(this, 20L, 20L);

        // With a 20-tick period, each AutoMiner breaks at most one block per second.
        new AutoMinerTask(this).runTaskTimer(this, 20L, 20L);
        // Filters and machines run every tick, twenty times as often as miners and transporters.
        new FilterTask(this).runTaskTimer(this, 1L, 1L);
        new MachineTask(this).runTaskTimer(this, 1L, 1L);

        // Register recipes
        AutoMinerItem.registerRecipe(this);
        FilterItem.registerRecipe(this);
        TransmissionItem.registerRecipe(this);
        TransporterItem.registerRecipe(this);
        DropperTransporterItem.registerRecipe(this);

        SpecialGunpowder.registerRecipe(this);
        SpecialMagmaCream.registerRecipe(this);
        SpecialFeather.registerRecipe(this);

        // Amethyst Shard Recipe
        org.bukkit.inventory.ItemStack result = new org.bukkit.inventory.ItemStack(org.bukkit.Material.AMETHYST_SHARD, 4);
        org.bukkit.inventory.ShapedRecipe recipe = new org.bukkit.inventory.ShapedRecipe(new NamespacedKey(this, "amethyst_shards"), result);

        recipe.shape("A");
        recipe.setIngredient('A', org.bukkit.Material.AMETHYST_BLOCK);
        Bukkit.addRecipe(recipe);

        //Listeners
        getServer().getPluginManager().registerEvents(new TransporterListener(this), this);
        getServer().getPluginManager().registerEvents(new AutoMinerListener(this), this);
        getServer().getPluginManager().registerEvents(new FilterListener(this), this);
        getServer().getPluginManager().registerEvents(new BuddingAmethystListener(), this);
        getServer().getPluginManager().registerEvents(new CharmListener(this), this);

        getLogger().info("Addition enabled");
    }

    @Override
    public void onDisable() {
        // Only logs; FilterManager already writes the config on each add and remove.
        getLogger().info("Addition disabled.");
    }

    public static Addition getInstance() {
        return instance;
    }

    public NamespacedKey getAutoMinerKey() { return autoMinerKey; }
    public NamespacedKey getFilterKey() { return filterKey; }
    public NamespacedKey getTransmissionKey() { return transmissionKey; }
    public AutoMinerManager getAutoMinerManager() { return autoMinerManager; }
    public FilterManager getFilterManager() { return filterManager; }
    public TransmissionManager getTransmissionManager() { return transmissionManager; }
    public MachineManager getMachineManager() { return machineManager; }
    public NamespacedKey getTransporterKey() { return transporterKey; }
    public NamespacedKey getDropperTransporterKey() { return dropperTransporterKey; }
    public TransporterManager getTransporterManager() { return transporterManager; }
    public NamespacedKey getCharmGunpowderKey() { return charmGunpowderKey; }
    public NamespacedKey getCharmMagmaKey() { return charmMagmaKey; }
    public NamespacedKey getCharmFeatherKey() { return charmFeatherKey; }
}
