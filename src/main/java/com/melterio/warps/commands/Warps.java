/*
 * Handles /warps, which sends any holder of warps.warp.list, console included, the comma-separated
 * names of all stored warps.
 */
package com.melterio.warps.commands;

import com.melterio.warps.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Warps extends WarpCommand {

	public Warps() {
		super("warps", "warps.warp.list", true);
	}

	@Override
	public void execute(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Same listing as /warp without arguments. It needs the "warps" section.
		String text = "§f";
		for (String warp : Main.getWarps().getConfigurationSection("warps")
				.getKeys(false)) {
			// The first name gets no separator because text still equals the colour prefix at that
			// point.
			text += (text.equals("§f") ? "" : ", ") + warp;
		}
		sender.sendMessage("§6Warps: " + text);
	}

}
