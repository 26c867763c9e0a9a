/*
 * Generator machine that calls addEnergy with a constant 20 on each tick.
 */
package com.drasanex.machine;

import org.bukkit.Location;

public class GeneratorMachine extends Machine {

    public GeneratorMachine(Location location) {
        super(location, 10000);
    }

    @Override
    public void tick() {
        // 每 tick 恒定生成能量
        addEnergy(20);
    }
}
