/*
 * Stand-in for Bukkit's offline player: a player known by name, whether online or not.
 */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

}
