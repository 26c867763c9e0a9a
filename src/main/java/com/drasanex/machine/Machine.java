package com.drasanex.machine;

import com.drasanex.energy.EnergyHolder;

import org.bukkit.Location;

/**
 * A machine at a fixed location that stores energy up to the maximum it is built with. MachineTask
 * calls tick() on every registered machine once per run.
 */
public abstract class Machine implements EnergyHolder {

    private final Location location;
    private final int maxEnergy;
    private int energy;

    protected Machine(Location location, int maxEnergy) {
        this.location = location;
        this.maxEnergy = maxEnergy;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public int getEnergy() {
        return energy;
    }

    @Override
    public void setEnergy(int energy) {
        this.energy = energy;
    }

    @Override
    public int getMaxEnergy() {
        return maxEnergy;
    }

    public abstract void tick();
}
