/*
 * Stand-in for Bukkit's YAML configuration, parsed with snakeyaml. A file that can't be read
 * gives an empty configuration, with the error in the log.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file){
        YamlConfiguration conf = new YamlConfiguration();
        try(Reader reader = Files.newBufferedReader(file.toPath())){
            Object root = new Yaml().load(reader);
            if(root instanceof Map) conf.put("", (Map<?, ?>) root);
        } catch(IOException e){
            e.printStackTrace();
        }
        return conf;
    }

}
