// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.block.data;

/** The data of a block beyond its type; this host keeps only a facing. */
public class BlockData {
}
