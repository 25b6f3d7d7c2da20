/*
 * Handles /delwarp, which removes one stored warp by name; the console may use it too.
 */
package com.melterio.warps.commands;

import com.melterio.warps.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class DelWarp extends WarpCommand {

	public DelWarp() {
		super("delwarp", "warps.warp.delete", true);
	}

	@Override
	public void execute(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (args.length != 1) {
			sender.sendMessage("§cIncorrect syntax! /delwarp <warp>");
		} else {
			// Names are lowercased as SetWarp stores them, so /delwarp Spawn finds warps.spawn.
			if (!Main.getWarps().isSet("warps." + args[0].toLowerCase())) {
				sender.sendMessage("§cWarp §4" + args[0].toLowerCase()
						+ "§c does not exist!");
			} else {
				// Setting the path to null removes the whole warp section before the store is
				// saved.
				Main.getWarps().set("warps." + args[0].toLowerCase(), null);
				Main.saveFile();
				sender.sendMessage("§aSuccessfully deleted warp §4"
						+ args[0].toLowerCase());
			}
		}
	}

}
