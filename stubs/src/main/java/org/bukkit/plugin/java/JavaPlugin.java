/*
 * Stand-in for Bukkit's base class of plug-ins. The stand-in server hands each one its server,
 * description and data folder, and one command for each name that its plugin.yml declares, run by
 * the plug-in itself until setExecutor names another executor. On its own it does nothing.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin, CommandExecutor {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public final void init(Server server, PluginDescriptionFile description, File dataFolder){
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        for(String name : description.getCommands()){
            commands.put(name.toLowerCase(), new PluginCommand(name, this));
        }
    }

    public void onEnable(){
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        return false;
    }

    public PluginCommand getCommand(String name){
        return commands.get(name.toLowerCase());
    }

    public Server getServer(){
        return server;
    }

    @Override
    public PluginDescriptionFile getDescription(){
        return description;
    }

    @Override
    public File getDataFolder(){
        return dataFolder;
    }

}
