/*
 * Stand-in for Bukkit's static access to the running server; set by the stand-in server at start.
 */
package org.bukkit;

public final class Bukkit {

    private static Server server;

    private Bukkit(){
    }

    public static void setServer(Server running){
        server = running;
    }

    public static OfflinePlayer getOfflinePlayer(String name){
        return server.getOfflinePlayer(name);
    }

}
