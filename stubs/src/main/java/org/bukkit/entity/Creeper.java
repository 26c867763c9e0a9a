// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends LivingEntity {

    private LivingEntity target;

    public Creeper(Location location) {
        super(location);
    }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
}
