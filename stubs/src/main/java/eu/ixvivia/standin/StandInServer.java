/*
 * A plain stand-in for a Bukkit server, enough to load plug-ins and run console commands.
 *
 * java -jar bukkit-standin-1.0.jar <plugins folder> <plug-in jar or folder>...
 *
 * Each plug-in's plugin.yml is read from its own jar or folder, its main class is loaded with a
 * class loader of its own and given the data folder <plugins folder>/<name>, and then each one is
 * enabled in turn. Console commands are then read from standard input, one a line, until its end;
 * the console holds every permission and each message it gets is printed on a line of its own.
 */
package eu.ixvivia.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer implements Server, PluginManager {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

    public StandInServer(File pluginsFolder, List<File> pluginSources) throws Exception {

        Bukkit.setServer(this);
        for(File source : pluginSources){

            URLClassLoader loader = new URLClassLoader(new URL[]{source.toURI().toURL()}, getClass().getClassLoader());
            PluginDescriptionFile description;
            try(InputStream pluginYml = loader.findResource("plugin.yml").openStream()){
                description = new PluginDescriptionFile(pluginYml);
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(pluginsFolder, description.getName()));
            plugins.put(description.getName(), plugin);

        }
        for(JavaPlugin plugin : plugins.values()){
            plugin.onEnable();
        }

    }

    /** Runs one command line, as typed at the console, for the sender. */
    public void dispatch(CommandSender sender, String line){

        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for(JavaPlugin plugin : plugins.values()){

            PluginCommand command = plugin.getCommand(words[0]);
            if(command != null){
                command.execute(sender, words[0], args);
                return;
            }

        }
        sender.sendMessage("Unknown command: " + words[0]);

    }

    @Override
    public PluginManager getPluginManager(){
        return this;
    }

    @Override
    public JavaPlugin getPlugin(String name){
        return plugins.get(name);
    }

    /** Offline mode: a name's UUID is made from the name alone. */
    @Override
    public OfflinePlayer getOfflinePlayer(String name){
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return () -> id;
    }

    public static void main(String[] args) throws Exception {

        List<File> sources = new ArrayList<>();
        for(String arg : Arrays.copyOfRange(args, 1, args.length)){
            sources.add(new File(arg));
        }
        StandInServer server = new StandInServer(new File(args[0]), sources);
        CommandSender console = new CommandSender() {

            @Override
            public void sendMessage(String message){
                System.out.println(message);
            }

            @Override
            public boolean hasPermission(String permission){
                return true;
            }

        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line = in.readLine(); line != null; line = in.readLine()){
            if(!line.isBlank()) server.dispatch(console, line);
        }

    }

}
