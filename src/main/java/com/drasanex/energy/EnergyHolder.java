/*
 * Energy storage contract: implementers supply get, set and a cap, and the defaults clamp
 * additions at the cap and refuse partial spends.
 */
package com.drasanex.energy;

public interface EnergyHolder {

    int getEnergy();

    void setEnergy(int energy);

    int getMaxEnergy();

    default void addEnergy(int amount) {
        setEnergy(Math.min(getMaxEnergy(), getEnergy() + amount));
    }

    default boolean consumeEnergy(int amount) {
        // A spend larger than the stored amount fails and leaves the energy unchanged.
        if (getEnergy() < amount) return false;
        setEnergy(getEnergy() - amount);
        return true;
    }
}
