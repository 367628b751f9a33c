/*
 * Stand-in for Bukkit's plug-in type, with only what the plug-in calls.
 */
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

}
