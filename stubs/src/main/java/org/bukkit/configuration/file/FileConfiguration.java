/*
 * Stand-in for Bukkit's file configuration: the values of a file, read by path. A path joins
 * nested keys with '.', e.g. groups.admin.permissions; a key whose value is a map is a section.
 */
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileConfiguration {

    // Every path in file order, sections included; keys with no value are left out.
    private final Map<String, Object> values = new LinkedHashMap<>();

    void put(String prefix, Map<?, ?> section){
        for(Map.Entry<?, ?> entry : section.entrySet()){
            if(entry.getValue() == null) continue;
            String path = prefix + entry.getKey();
            values.put(path, entry.getValue());
            if(entry.getValue() instanceof Map) put(path + ".", (Map<?, ?>) entry.getValue());
        }
    }

    /** With deep, every nested path; without, only the top-level keys. */
    public Set<String> getKeys(boolean deep){
        Set<String> keys = new LinkedHashSet<>();
        for(String path : values.keySet()){
            if(deep || !path.contains(".")) keys.add(path);
        }
        return keys;
    }

    public boolean contains(String path){
        return values.containsKey(path);
    }

    /** The value's string form, null when absent; a section's is MemorySection[path='...']. */
    public String getString(String path){
        Object value = values.get(path);
        if(value instanceof Map) return "MemorySection[path='" + path + "']";
        return value == null ? null : String.valueOf(value);
    }

    /** 0 when the value is missing or not a number. */
    public int getInt(String path){
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The string entries of a list; empty when the path holds no list. */
    public List<String> getStringList(String path){
        Object value = values.get(path);
        List<String> strings = new ArrayList<>();
        if(value instanceof List){
            for(Object entry : (List<?>) value){
                if(entry instanceof String) strings.add((String) entry);
            }
        }
        return strings;
    }

}
