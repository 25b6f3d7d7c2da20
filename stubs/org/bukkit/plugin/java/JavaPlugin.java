// Stand-in for Bukkit's JavaPlugin: the server hands it plugin.yml through init.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;

public class JavaPlugin {

	private String name;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public final void init(Map<String, Object> description) {
		name = (String) description.get("name");
		// This throws if plugin.yml lists no commands, which Bukkit allows.
		for (String command : ((Map<String, ?>) description.get("commands")).keySet()) {
			commands.put(command, new PluginCommand(command));
		}
	}

	public void onEnable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

}
