/*
 * Scheduled runnable that, each time it runs, ticks every machine that the plugin's MachineManager
 * holds.
 */
package com.drasanex.machine;

import com.drasanex.Addition;

import org.bukkit.scheduler.BukkitRunnable;

public class MachineTask extends BukkitRunnable {

    private final Addition plugin;

    public MachineTask(Addition plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Tick order follows HashMap iteration and is not fixed.
        for (Machine machine : plugin.getMachineManager().getMachines().values()) {
            machine.tick();
        }
    }
}
