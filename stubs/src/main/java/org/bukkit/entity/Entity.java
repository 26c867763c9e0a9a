// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/** Something in a world at a location, with a velocity. */
public class Entity {

    private final Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(Location location) {
        this.location = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    /** A copy. */
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    /** The other entities of the world within the given distance on each axis. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return location.getWorld().getEntities().stream()
                .filter(other -> other != this
                        && Math.abs(other.location.getX() - location.getX()) <= x
                        && Math.abs(other.location.getY() - location.getY()) <= y
                        && Math.abs(other.location.getZ() - location.getZ()) <= z)
                .toList();
    }
}
