/*
 * Turns signs into warp buttons: a permitted player writing [warp] on the first line has it
 * recoloured, breaking such a sign needs a permission, and right-clicking one teleports to the
 * warp named on its second line. Each handler recognises a warp sign only by the exact coloured
 * first line.
 */
package com.melterio.warps.signs;

import com.melterio.warps.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class WarpSign implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
	public void modify(SignChangeEvent e) {
		if (e.getLine(0).equalsIgnoreCase("[warp]")) {
			if (e.getPlayer().hasPermission("warps.sign.create")) {
				// Without the create permission the line stays plain text, so the other handlers
				// never treat that sign as a warp sign.
				e.setLine(0, "§1[Warp]");
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void breakb(BlockBreakEvent e) {
		if (e.getBlock().getState() instanceof Sign) {
			Sign sign = (Sign) e.getBlock().getState();
			if (sign.getLine(0).equals("§1[Warp]")) {
				if (!e.getPlayer().hasPermission("warps.sign.break")) {
					// Cancelling leaves the sign standing for players without the break
					// permission.
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void interact(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign sign = (Sign) e.getClickedBlock().getState();
				if (sign.getLine(0).equals("§1[Warp]")) {
					if (!e.getPlayer().hasPermission("warps.sign.use")) {
						return;
					}
					// The second line is lowercased to match stored names, so a sign reading Spawn
					// uses warps.spawn; a missing warp and a missing permission both end silently.
					if (!Main.getWarps().isSet(
							"warps." + sign.getLine(1).toLowerCase())) {
						return;
					} else {
						double x = Main.getWarps().getDouble(
								"warps." + sign.getLine(1).toLowerCase()
										+ ".x");
						double y = Main.getWarps().getDouble(
								"warps." + sign.getLine(1).toLowerCase()
										+ ".y");
						double z = Main.getWarps().getDouble(
								"warps." + sign.getLine(1).toLowerCase()
										+ ".z");
						double yaw = Main.getWarps().getDouble(
								"warps." + sign.getLine(1).toLowerCase()
										+ ".yaw");
						double pitch = Main.getWarps().getDouble(
								"warps." + sign.getLine(1).toLowerCase()
										+ ".pitch");
						String world = Main.getWarps().getString(
								"warps." + sign.getLine(1).toLowerCase()
										+ ".world");
						// Yaw and pitch are applied separately and narrowed to float, as in the
						// warp command.
						Location loc = new Location(Bukkit.getWorld(world), x, y, z);
						loc.setYaw((float) yaw);
						loc.setPitch((float) pitch);
						e.getPlayer().teleport(loc);
						e.getPlayer().sendMessage("§6Teleporting...");
					}
				}
			}
		}
	}
}
