/*
 * Plugin entry point. onEnable attaches one executor per command, each handed this plugin so it
 * can reach the server. The class itself answers /pexutils with either a help list or a version
 * line.
 */
package eu.ixvivia.PexUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class PexUtils extends JavaPlugin {

    @Override
    public void onEnable(){

        // Each of these command names must be declared in plugin.yml for getCommand to have
        // something to bind.
        getCommand("pexview").setExecutor(new Viewer(PexUtils.this));
        getCommand("pexinfo").setExecutor(new PexInfo(PexUtils.this));
        getCommand("pexgroups").setExecutor(new Groups(PexUtils.this));
        getCommand("pexuser").setExecutor(new User(PexUtils.this));

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

        if(cmd.getName().equalsIgnoreCase("pexutils")){

            // Only a single argument equal to help, in any case, shows the list. No arguments, or
            // anything else, shows the version line.
            if(args.length == 1 && args[0].equalsIgnoreCase("help")){

                if(sender.hasPermission("pexutils.help")) {
                    sender.sendMessage("§aPexUtils §7commands:");
                    sender.sendMessage("§7/pexview <user | group> <username | groupname>");
                    sender.sendMessage("§7/pexgroups");
                    sender.sendMessage("§7/pexuser <user>");
                    sender.sendMessage("§7/pexinfo");
                } else {

                    sender.sendMessage("§cInsufficient permissions!");

                }

            } else {

                sender.sendMessage("§7This server is running §aPexUtils " + getDescription().getVersion() + " §7by ExampleDev");

            }

            return true;

        }

        return false;

    }

}
