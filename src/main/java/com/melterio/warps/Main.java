/*
 * Holds the warp store: one YAML configuration loaded when the class loads and shared through
 * getWarps. onEnable creates the file with an empty "warps" section if it is absent, then
 * registers the commands and the sign listener. Edits stay in memory until saveFile writes them
 * back.
 */
package com.melterio.warps;

import com.melterio.warps.commands.WarpCommand;
import com.melterio.warps.signs.WarpSign;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static final File warpsf = new File("plugins//Warps", "warps.yml");
	private static final YamlConfiguration warps = YamlConfiguration
			.loadConfiguration(warpsf);

	public void onEnable() {
		setupFile();
		WarpCommand.registerCommands(this);
		Bukkit.getPluginManager().registerEvents(new WarpSign(), this);
	}

	private void setupFile() {
		if (!warpsf.exists()) {
			try {
				if (!getDataFolder().exists()) {
					getDataFolder().mkdirs();
				}
				warpsf.createNewFile();
				// The listing commands read this section, so a new file must contain it.
				warps.createSection("warps");
				warps.save(warpsf);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public static YamlConfiguration getWarps() {
		return warps;
	}

	public static void saveFile() {
		try {
			warps.save(warpsf);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

}
