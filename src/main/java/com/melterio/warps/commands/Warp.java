/*
 * Handles /warp: with one name it teleports the player to that stored warp, otherwise it lists all
 * warps for holders of warps.warp.list or shows the syntax. Players only.
 */
package com.melterio.warps.commands;

import com.melterio.warps.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Warp extends WarpCommand {

	public Warp() {
		super("warp", "warps.warp.use", false);
	}

	@Override
	public void execute(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player p = (Player) sender;
		if (args.length != 1) {
			// Any argument count other than one, whether zero or two, lands here.
			if (p.hasPermission("warps.warp.list")) {
				String text = "§f";
				for (String warp : Main.getWarps().getConfigurationSection(
						"warps").getKeys(false)) {
					// Names are separated by ", ", e.g. warps a and b give "a, b".
					text += (text.equals("§f") ? "" : ", ") + warp;
				}
				p.sendMessage("§6Warps: " + text);
				// Returning skips the syntax message once the list has been sent.
				return;
			}
			p.sendMessage("§cIncorrect syntax! /warp <warp name>");
		} else {
			if (!Main.getWarps().isSet("warps." + args[0].toLowerCase())) {
				p.sendMessage("§cWarp §4" + args[0].toLowerCase()
						+ "§c does not exist!");
			} else {
				double x = Main.getWarps().getDouble(
						"warps." + args[0].toLowerCase() + ".x");
				double y = Main.getWarps().getDouble(
						"warps." + args[0].toLowerCase() + ".y");
				double z = Main.getWarps().getDouble(
						"warps." + args[0].toLowerCase() + ".z");
				double yaw = Main.getWarps().getDouble(
						"warps." + args[0].toLowerCase() + ".yaw");
				double pitch = Main.getWarps().getDouble(
						"warps." + args[0].toLowerCase() + ".pitch");
				String world = Main.getWarps().getString(
						"warps." + args[0].toLowerCase() + ".world");
				// The location is built from the stored world name and coordinates; yaw and pitch
				// are set afterwards because this constructor takes neither.
				Location loc = new Location(Bukkit.getWorld(world), x, y, z);
				// They were saved as doubles and are narrowed back to the float that Location
				// uses.
				loc.setYaw((float) yaw);
				loc.setPitch((float) pitch);
				p.teleport(loc);
				p.sendMessage("§6Teleporting...");
			}
		}
	}

}
