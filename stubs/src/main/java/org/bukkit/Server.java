/*
 * Stand-in for Bukkit's server, with only what the plug-in calls.
 */
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    OfflinePlayer getOfflinePlayer(String name);

}
