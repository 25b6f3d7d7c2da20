// Stand-in for the server that loads the plug-in: it enables the class that plugin.yml names, then
// runs the actions of players and of the console read from standard input, one a line.
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	private static final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
	private static final Map<String, OnlinePlayer> players = new HashMap<>();
	private static final Map<String, Sign> signs = new HashMap<>();
	private static JavaPlugin plugin;

	private static final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(
				StandInServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.init(description);
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				run(line.trim().split(" +"));
			}
		}
	}

	private static void run(String[] w) throws ReflectiveOperationException {
		if (w[0].equals("join")) {
			Location location = new Location(Bukkit.getWorld(w[2]), Double.parseDouble(w[3]),
					Double.parseDouble(w[4]), Double.parseDouble(w[5]));
			location.setYaw(Float.parseFloat(w[6]));
			location.setPitch(Float.parseFloat(w[7]));
			players.put(w[1], new OnlinePlayer(w[1], location, List.of(Arrays.copyOfRange(w, 8, w.length))));
		} else if (w.length > 1 && players.containsKey(w[0])) {
			OnlinePlayer player = players.get(w[0]);
			if (w[1].startsWith("/")) {
				command(player, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
				return;
			}
			String at = player.getLocation().getWorld().getName() + " " + w[2] + " " + w[3] + " " + w[4];
			// Where no sign stands, the block's state is null here, whereas a Bukkit block always
			// has a state.
			Block block = new Block(signs.get(at));
			if (w[1].equals("sign")) {
				String[] lines = {w[5], w.length > 6 ? w[6] : ""};
				Bukkit.getPluginManager().callEvent(new SignChangeEvent(player, lines));
				signs.put(at, new Sign(lines));
				out.println("Sign at " + at + ": " + String.join(" | ", lines));
			} else if (w[1].equals("break")) {
				BlockBreakEvent event = new BlockBreakEvent(block, player);
				Bukkit.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					signs.remove(at);
				}
				out.println("Block at " + at + (event.isCancelled() ? ": break cancelled" : ": broken"));
			} else if (w[1].equals("click")) {
				Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
			} else {
				out.println("Unknown action " + w[1]);
			}
		} else if (w.length > 1 && w[1].startsWith("/")) {
			out.println("Unknown player " + w[0]);
		} else {
			command(console, w[0], Arrays.copyOfRange(w, 1, w.length));
		}
	}

	private static void command(CommandSender sender, String name, String[] args) {
		PluginCommand command = plugin.getCommand(name);
		if (command == null) {
			sender.sendMessage("Unknown command " + name);
		} else {
			// The boolean result is dropped and the command's plugin.yml permission is not
			// checked; Bukkit checks that permission first and sends the declared usage when
			// onCommand returns false.
			command.getExecutor().onCommand(sender, command, name, args);
		}
	}

	private static class OnlinePlayer implements Player {

		private final String name;
		private final List<String> permissions;
		private Location location;

		OnlinePlayer(String name, Location location, List<String> permissions) {
			this.name = name;
			this.location = location;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			// Only permissions named on the join line count here; Bukkit also applies plugin.yml
			// defaults and operator status.
			return permissions.contains(permission);
		}

		public Location getLocation() {
			return location;
		}

		public void teleport(Location to) {
			location = to;
			out.println(name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " "
					+ to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
		}
	}

}
