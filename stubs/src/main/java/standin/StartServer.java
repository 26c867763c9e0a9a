// Stand-in for the Paper server (see README): the example start of the plug-in on it.
package standin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/** Loads the plug-in jar given as the argument, enables it, runs 100 ticks and disables it. */
public final class StartServer {

    private StartServer() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("target/plugins"));
        server.createWorld("world").loadChunk(0, 0);
        Plugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);
        for (int tick = 0; tick < 100; tick++) {
            server.getScheduler().tick();
        }
        server.getPluginManager().disablePlugin(plugin);
    }
}
