/*
 * Checks how much energy a registered generator gains per tick, where it is capped, and how it is
 * spent.
 */
package com.drasanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drasanex.machine.GeneratorMachine;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class MachineTest extends ServerTest {

    @Test
    void registeredGeneratorGainsEnergyEachTickUpToItsCapAndSpendsOnlyWhatItHas() {
        GeneratorMachine generator = new GeneratorMachine(new Location(world, 1, 64, 1));
        Addition.getInstance().getMachineManager().register(generator);

        // Ten ticks give 200, so the generator gains 20 per tick. A request for 201 fails and
        // leaves the energy unchanged, while a request for 150 succeeds and leaves 50.
        tick(10);
        assertEquals(200, generator.getEnergy());
        assertFalse(generator.consumeEnergy(201));
        assertEquals(200, generator.getEnergy());
        assertTrue(generator.consumeEnergy(150));
        assertEquals(50, generator.getEnergy());

        // 600 more ticks would add 12000 to the 50, but the energy stops at the 10000 cap.
        tick(600);
        assertEquals(10000, generator.getEnergy());
    }
}
