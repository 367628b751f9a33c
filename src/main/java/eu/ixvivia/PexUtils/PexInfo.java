/*
 * Answers /pexinfo with facts about the installed PermissionsEx plugin. It prints the plugin's
 * version from its description, then the name of every regular file under its data folder. Each
 * permissions.yml name is followed right away by that file's schema-version. Senders without
 * pexutils.pexinfo get no reply, yet the command still counts as handled.
 */
package eu.ixvivia.PexUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class PexInfo implements CommandExecutor {

    public PexUtils plugin;

    public PexInfo(PexUtils instance){
        plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

        if(cmd.getName().equalsIgnoreCase("pexinfo")){

            if(sender.hasPermission("pexutils.pexinfo")){

                final File folder = plugin.getServer().getPluginManager().getPlugin("PermissionsEx").getDataFolder();

                try {

                    // The walk is recursive, so files in subfolders appear by bare name with no
                    // path, in the order the walk yields them.
                    List<File> filesInFolder = Files.walk(Paths.get(folder.toURI()))
                            .filter(Files::isRegularFile)
                            .map(Path::toFile)
                            .collect(Collectors.toList());

                    sender.sendMessage(" ");
                    sender.sendMessage("§7PermissionsEx version: §a" + plugin.getServer().getPluginManager().getPlugin("PermissionsEx").getDescription().getVersion());
                    sender.sendMessage("§7PermissionsEx files:");

                    for(File file : filesInFolder){

                        sender.sendMessage("§a" + file.getName());

                        if(file.getName().equals("permissions.yml")){

                            FileConfiguration conf = YamlConfiguration.loadConfiguration(file);
                            // getInt gives 0 when schema-version is missing or not a number.
                            sender.sendMessage("§7Schema version: §a" + conf.getInt("schema-version"));

                        }

                    }

                    sender.sendMessage(" ");

                } catch (IOException e) {
                    // An I/O failure only goes to the server log; by then the sender may already
                    // have seen the header lines.
                    e.printStackTrace();
                }

            }

            return true;

        }

        return false;

    }

}
