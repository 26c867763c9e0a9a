// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {

    public LivingEntity(Location location) {
        super(location);
    }
}
