/*
 * Stand-in for Bukkit's plug-in description: what a plugin.yml declares.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream pluginYml){
        yaml = new Yaml().load(pluginYml);
    }

    public String getName(){
        // A missing key gives "null"; Bukkit rejects such a plugin.yml on construction.
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion(){
        return String.valueOf(yaml.get("version"));
    }

    public String getMain(){
        return String.valueOf(yaml.get("main"));
    }

    public Set<String> getCommands(){
        Object commands = yaml.get("commands");
        return commands instanceof Map ? ((Map<String, ?>) commands).keySet() : Set.of();
    }

}
