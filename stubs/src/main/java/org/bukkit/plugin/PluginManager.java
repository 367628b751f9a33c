/*
 * Stand-in for Bukkit's plug-in manager: finds a loaded plug-in by name, null when there is none.
 */
package org.bukkit.plugin;

public interface PluginManager {

    Plugin getPlugin(String name);

}
