// Stand-in for the Bukkit API, not the real class: static access to the one running server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    /**
     * Installs the host's server.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static String getVersion() {
        return server.getVersion();
    }

    /**
     * Returns null when that player is not online.
     */
    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }
}
