/*
 * Stand-in for Bukkit's command sender: who typed a command, and who gets its answer.
 */
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

}
