/*
 * Handles /pexuser, printing the groups that PermissionsEx's permissions.yml records for one named
 * player. Users in that file are keyed by UUID, so the name is turned into a UUID through the
 * server's offline player lookup. containsUser first confirms that some permissions.yml under the
 * folder has a users.<uuid> entry. Only then does onCommand walk the folder again and print that
 * user's group list from each matching file.
 */
package eu.ixvivia.PexUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class User implements CommandExecutor {

    public PexUtils plugin;

    public User(PexUtils instance){
        plugin = instance;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

        if(cmd.getName().equalsIgnoreCase("pexuser")) {

            if (sender.hasPermission("pexutils.user")) {

                // Accepts exactly one argument; zero, or two or more, shows usage.
                if (args.length != 0 && args.length <= 1) {

                    final File pexFolder = plugin.getServer().getPluginManager().getPlugin("PermissionsEx").getDataFolder();

                    // The presence check walks and parses the files once, and the listing below
                    // does it again, so each successful command loads them twice.
                    if (containsUser(args[0], pexFolder)) {

                        try {

                            List<File> filesInFolder = Files.walk(Paths.get(pexFolder.toURI()))
                                    .filter(Files::isRegularFile)
                                    .map(Path::toFile)
                                    .collect(Collectors.toList());

                            sender.sendMessage(" ");

                            for (File file : filesInFolder) {

                                if (file.getName().equals("permissions.yml")) {

                                    FileConfiguration conf = YamlConfiguration.loadConfiguration(file);

                                    // A user who passed containsUser but has no group key gets
                                    // only the blank line.
                                    if (conf.contains("users." + plugin.getServer().getOfflinePlayer(args[0]).getUniqueId() + ".group")) {

                                        sender.sendMessage("§a" + args[0] + " §7is in:");
                                        // getStringList keeps only the string entries of the list;
                                        // group names are printed as stored.
                                        for (String group : conf.getStringList("users." + plugin.getServer().getOfflinePlayer(args[0]).getUniqueId() + ".group")) {

                                            sender.sendMessage("§8- §7" + group);

                                        }

                                    }

                                }

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {

                        sender.sendMessage("§cpermissions.yml doesn't contain '" + args[0] + "'");

                    }

                } else {

                    sender.sendMessage("§cUsage: /pexuser <user>");

                }

            } else {

                sender.sendMessage("§cInsufficient permissions");

            }

            return true;

        }

        return false;

    }

    /**
     * Returns true as soon as any permissions.yml under folder has a users.<uuid> entry for the
     * name. Returns false when none does, or when the walk throws, with the error printed to the
     * log.
     */
    boolean containsUser(String user, File folder){

        try {

            List<File> filesInFolder = Files.walk(Paths.get(folder.toURI()))
                    .filter(Files::isRegularFile)
                    .map(Path::toFile)
                    .collect(Collectors.toList());

            for(File file : filesInFolder){

                if(file.getName().equals("permissions.yml")){

                    FileConfiguration conf = YamlConfiguration.loadConfiguration(file);

                    if(conf.contains("users." + Bukkit.getOfflinePlayer(user).getUniqueId())) return true;

                }

            }

            return false;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;

    }

}
