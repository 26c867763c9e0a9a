// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

public class Hopper extends Container {

    Hopper(Block block, PersistentDataContainer data) {
        super(block, data);
    }
}
