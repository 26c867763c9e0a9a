// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.event;

public abstract class Event {
}
