// Stand-in for Bukkit's Bukkit: the server's plugin manager and its worlds, each made when first named.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static final PluginManager pluginManager = new PluginManager();
	private static final Map<String, World> worlds = new HashMap<>();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

}
