/*
 * Handles /setwarp, which stores the player's current position, facing and world under a new
 * lowercase warp name and writes the store to disk; players only.
 */
package com.melterio.warps.commands;

import com.melterio.warps.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetWarp extends WarpCommand {

	public SetWarp() {
		super("setwarp", "warps.warp.create", false);
	}

	@Override
	public void execute(CommandSender sender, Command cmd, String label,
			String[] args) {
		// The cast holds because the base class turns away non-player senders for this command.
		Player p = (Player) sender;
		// Dots are refused because they separate path levels in the configuration, so a name such
		// as a.b would nest under warps.a.
		if (args.length != 1 || args[0].contains(".")) {
			p.sendMessage("§cIncorrect command syntax! /setwarp <warp name>");
		} else {
			if (Main.getWarps().isSet("warps." + args[0].toLowerCase())) {
				p.sendMessage("§cThat warp already exists!");
			} else {
				double x = p.getLocation().getX();
				double y = p.getLocation().getY();
				double z = p.getLocation().getZ();
				double yaw = p.getLocation().getYaw();
				double pitch = p.getLocation().getPitch();
				String world = p.getLocation().getWorld().getName();
				// For example, /setwarp Spawn writes warps.spawn.x and the keys below it, which
				// Warp and WarpSign read back.
				Main.getWarps().set("warps." + args[0].toLowerCase() + ".x", x);
				Main.getWarps().set("warps." + args[0].toLowerCase() + ".y", y);
				Main.getWarps().set("warps." + args[0].toLowerCase() + ".z", z);
				Main.getWarps().set("warps." + args[0].toLowerCase() + ".yaw", yaw);
				Main.getWarps().set("warps." + args[0].toLowerCase() + ".pitch", pitch);
				Main.getWarps().set("warps." + args[0].toLowerCase() + ".world",
						world);
				Main.saveFile();
				p.sendMessage("§aWarp §2" + args[0].toLowerCase()
						+ "§a has been set!");
			}
		}
	}

}
