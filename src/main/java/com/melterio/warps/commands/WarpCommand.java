/*
 * Base for the warp commands: each subclass constructor binds itself as executor for its named
 * command, and onCommand checks the sender type and permission before calling execute.
 * registerCommands must set the plugin first, since the constructors use it.
 */
package com.melterio.warps.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class WarpCommand implements CommandExecutor {

	private final String commandName;
	private final String permission;
	/**
	 * When false, only players may run the command, which lets subclasses cast the sender to
	 * Player.
	 */
	private final boolean console;
	public static JavaPlugin plugin;

	public WarpCommand(String commandName, String permission, boolean consoleUse) {
		this.commandName = commandName;
		this.permission = permission;
		console = consoleUse;
		plugin.getCommand(this.commandName).setExecutor(this);
	}

	public static final void registerCommands(JavaPlugin pl) {
		plugin = pl;
		new SetWarp();
		new DelWarp();
		new Warp();
		new Warps();
	}

	public abstract void execute(CommandSender sender, Command cmd,
			String label, String[] args);

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!cmd.getName().equalsIgnoreCase(commandName)) {
			return true;
		}
		if (!(sender instanceof Player) && !console) {
			sender.sendMessage("§cConsole cannot execute this command!");
		} else if (!sender.hasPermission(permission)) {
			sender.sendMessage("§cYou do not have permission to do that!");
		} else {
			execute(sender, cmd, label, args);
		}
		// Always true, so Bukkit never prints the command's usage text after a refusal.
		return true;
	}

}
