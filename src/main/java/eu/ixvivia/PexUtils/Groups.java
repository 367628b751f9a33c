/*
 * Lists permission groups for /pexgroups by reading PermissionsEx's permissions.yml files
 * directly. onCommand finds that plugin's data folder and walks it. For every file named
 * permissions.yml it loads the YAML and prints how many group sections carry a permissions entry,
 * followed by their names.
 */
package eu.ixvivia.PexUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class Groups implements CommandExecutor {

    public PexUtils plugin;

    public Groups(PexUtils instance){
        plugin = instance;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

        if(cmd.getName().equalsIgnoreCase("pexgroups")) {

            if (sender.hasPermission("pexutils.groups")) {

                final File folder = plugin.getServer().getPluginManager().getPlugin("PermissionsEx").getDataFolder();

                try {

                    // Files.walk also goes into subfolders, so a permissions.yml at any depth is
                    // found, and each one found prints its own header and list.
                    List<File> filesInFolder = Files.walk(Paths.get(folder.toURI()))
                            .filter(Files::isRegularFile)
                            .map(Path::toFile)
                            .collect(Collectors.toList());

                    for(File file : filesInFolder){

                        if(file.getName().equals("permissions.yml")) {

                            FileConfiguration conf = YamlConfiguration.loadConfiguration(file);
                            List<String> groups = new ArrayList<String>();
                            // getKeys(true) yields every nested path, e.g. groups, groups.admin,
                            // groups.admin.permissions.
                            for(String key : conf.getKeys(true)){

                                // A section's string form contains MemorySection[path=, so only
                                // direct children of groups that are sections with a permissions
                                // child pass. groups.admin passes; groups.admin.permissions, a list,
                                // and groups.admin.worlds.world, a world section, fail.
                                if(key.contains("groups.") && key.split("\\.").length == 2 && conf.getString(key).contains("MemorySection[path=") && conf.contains(key + ".permissions")) {
                                    // replaceAll reads its pattern as a regex; "groups.admin"
                                    // becomes "admin".
                                    groups.add(key.replaceAll("groups.", ""));
                                }

                            }

                            sender.sendMessage("§7Active groups (§a" + groups.size() + "§7):");
                            for(String key : groups){

                                sender.sendMessage("§8- §a" + key);

                            }

                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {

                sender.sendMessage("§cInsufficient permissions");

            }

            // Returning true even on denial keeps Bukkit from also sending its usage text.
            return true;

        }

        return false;

    }
}
