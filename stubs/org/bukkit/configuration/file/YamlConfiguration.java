// Stand-in for Bukkit's YamlConfiguration, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	private YamlConfiguration(Map<String, Object> map) {
		super(map == null ? new LinkedHashMap<>() : map);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return new YamlConfiguration(new Yaml().load(reader));
		} catch (IOException ex) {
			return new YamlConfiguration(null);
		}
	}

	public void save(File file) throws IOException {
		// Bukkit creates missing parent folders first; here the write fails without them.
		Files.writeString(file.toPath(), new Yaml().dump(map));
	}

}
