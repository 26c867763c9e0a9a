/*
 * Registry that keys each machine by its Location, which MachineTask walks on each run to tick
 * every machine.
 */
package com.drasanex.machine;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class MachineManager {

    private final Map<Location, Machine> machines = new HashMap<>();

    // 注册机器
    public void register(Machine machine) {
        // Registering a second machine at the same location replaces the first.
        machines.put(machine.getLocation(), machine);
    }

    public void unregister(Location location) {
        machines.remove(location);
    }

    public Machine getMachine(Location location) {
        return machines.get(location);
    }

    // 返回所有机器，轮询使用
    public Map<Location, Machine> getMachines() {
        // Hands out the live map rather than a copy.
        return machines;
    }
}
