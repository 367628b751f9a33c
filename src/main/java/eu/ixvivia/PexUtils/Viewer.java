/*
 * Handles /pexview user|group <name>, printing the permissions list stored in PermissionsEx's
 * permissions.yml for one user or group. onCommand checks the argument shape and the permission
 * for that kind. It then runs a contains check before the matching get...Permissions helper, so a
 * missing entry gets an error message instead of an empty listing. Every helper walks the
 * PermissionsEx data folder recursively and parses files named permissions.yml. Users are looked
 * up by the UUID the server gives for the name, groups by the name as typed.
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

public final class Viewer implements CommandExecutor {

    public PexUtils plugin;

    public Viewer(PexUtils instance){
        plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

        if(cmd.getName().equalsIgnoreCase("pexview")){

            final File pexFolder = plugin.getServer().getPluginManager().getPlugin("PermissionsEx").getDataFolder();

            // Argument count picks the branch: 0 gives general usage, 1 gives usage for the named
            // kind, 2 does the lookup, and more gives general usage.
            if(args.length == 0){

                sender.sendMessage("§cUsage: /pexview <group | user> <groupname | username>");

            } else if(args.length == 1){

                // With one argument, "user" or "group" in any case gets its own usage hint; any
                // other word gets the general one.
                if(args[0].equalsIgnoreCase("user")) {

                    sender.sendMessage("§cUsage: /pexview user <username>");

                } else if(args[0].equalsIgnoreCase("group")){

                    sender.sendMessage("§cUsage: /pexview group <groupname>");

                } else {

                    sender.sendMessage("§cUsage: /pexview <group | user> <groupname | username>");

                }

            } else if(args.length == 2){

                if(args[0].equalsIgnoreCase("user")) {

                    // Permission is checked per kind, so a sender may be allowed to view groups
                    // but not users, or the reverse.
                    if (sender.hasPermission("pexutils.pexview.user")) {

                        if(containsUser(args[1], pexFolder)){

                            sender.sendMessage(" ");
                            sender.sendMessage("§a" + args[1] + "§7's permissions:");

                            // A user whose section exists but has no permissions key gets the
                            // header with no entries, since getStringList gives an empty list.
                            for(String permission : getUserPermissions(args[1], pexFolder)){

                                sender.sendMessage("§8- §7" + permission);

                            }
                            sender.sendMessage(" ");

                        } else {

                            sender.sendMessage("§cpermissions.yml doesn't contain '" + args[1] + "'");

                        }

                    } else {

                        sender.sendMessage("§cInsufficient permissions");

                    }

                } else if(args[0].equalsIgnoreCase("group")) {

                    if (sender.hasPermission("pexutils.pexview.group")) {

                        // The group name goes into the groups.<name> path as typed, so its case
                        // must match the file.
                        if(containsGroup(args[1], pexFolder)){

                            sender.sendMessage(" ");
                            sender.sendMessage("§7Permissions for §a" + args[1] + "§7:");

                            for(String permission : getGroupPermissions(args[1], pexFolder)){

                                sender.sendMessage("§8- §7" + permission);

                            }

                            sender.sendMessage(" ");

                        } else {

                            sender.sendMessage("§c'" + args[1] + "' is not a valid group");

                        }

                    } else {

                        sender.sendMessage("§cInsufficient permissions");

                    }

                } else {

                    sender.sendMessage("§cUsage: /pexview <group | user> <groupname | username>");

                }

            } else {

                sender.sendMessage("§cUsage: /pexview <group | user> <groupname | username>");

            }

            // Returns true for every pexview form, usage errors included, so Bukkit never adds its
            // own usage text.
            return true;

        }

        return false;

    }

    /**
     * Reads users.<uuid>.permissions from the first permissions.yml the walk meets and returns it,
     * or an empty list when that key is absent. It returns null only when the walk throws or no
     * such file exists.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    List<String> getUserPermissions(String user, File folder){

        try {

            List<File> filesInFolder = Files.walk(Paths.get(folder.toURI()))
                    .filter(Files::isRegularFile)
                    .map(Path::toFile)
                    .collect(Collectors.toList());

            for(File file : filesInFolder){

                if(file.getName().equals("permissions.yml")){

                    FileConfiguration conf = YamlConfiguration.loadConfiguration(file);

                    return conf.getStringList("users." + plugin.getServer().getOfflinePlayer(user).getUniqueId() + ".permissions");

                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Works like getUserPermissions but reads groups.<group>.permissions, with the name used
     * verbatim; e.g. "admin" reads groups.admin.permissions.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    List<String> getGroupPermissions(String group, File folder){

        try {

            List<File> filesInFolder = Files.walk(Paths.get(folder.toURI()))
                    .filter(Files::isRegularFile)
                    .map(Path::toFile)
                    .collect(Collectors.toList());

            for(File file : filesInFolder){

                if(file.getName().equals("permissions.yml")){

                    FileConfiguration conf = YamlConfiguration.loadConfiguration(file);

                    return conf.getStringList("groups." + group + ".permissions");

                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Same check as in User: true once any permissions.yml holds a users.<uuid> entry for the
     * name, false otherwise or when the walk fails.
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

    /**
     * True once any permissions.yml has a groups.<group> entry, whether a section or a plain
     * value; false if none has it or the walk throws.
     */
    boolean containsGroup(String group, File folder){

        try {

            List<File> filesInFolder = Files.walk(Paths.get(folder.toURI()))
                    .filter(Files::isRegularFile)
                    .map(Path::toFile)
                    .collect(Collectors.toList());

            for(File file : filesInFolder){

                if(file.getName().equals("permissions.yml")){

                    FileConfiguration conf = YamlConfiguration.loadConfiguration(file);

                    // A name containing a dot, like "a.b", is read as the nested path groups.a.b.
                    if(conf.contains("groups." + group)) return true;

                }

            }

            return false;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;

    }

}
