// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.event;

/** In the order that handlers are called. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
