package com.melterio.warps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class WarpsTest {

	/**
	 * Join line for ann: world "world" at x 1, y 2, z 3, yaw 4, pitch 5, followed by all seven
	 * warps permissions.
	 */
	private static final String ANN = "join ann world 1 2 3 4 5 warps.warp.create warps.warp.use"
			+ " warps.warp.list warps.warp.delete warps.sign.create warps.sign.break warps.sign.use";
	private static final String SET_A = "[ann] §aWarp §2a§a has been set!";
	private static final String SETWARP_SYNTAX = "[ann] §cIncorrect command syntax! /setwarp <warp name>";
	/**
	 * The position in ANN as the server prints it, with doubles and floats shown as 1.0 and so on.
	 */
	private static final String TELEPORTED = "ann teleported to world 1.0 2.0 3.0 4.0 5.0";

	private final Path folder;

	WarpsTest() throws IOException {
		// Created under the working directory; run() starts the server inside it, so the relative
		// plugins/Warps path lands here.
		folder = Files.createTempDirectory(Path.of("."), "server");
	}

	private List<String> run(String... lines) throws IOException {
		// Uses the test's own JVM and class path so the server finds plugin.yml, the plug-in and
		// the stubs.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "server.StandInServer")
				.directory(folder.toFile()).redirectErrorStream(true).start();
		// Closing the stream gives the server's readLine a null, which ends its loop; without
		// that, readAllBytes below would wait forever.
		try (OutputStream in = server.getOutputStream()) {
			in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		}
		// Errors are merged into this output, so a stack trace would appear among the compared
		// lines and fail the assertion.
		return new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
	}

	private Object saved() throws IOException {
		return new Yaml().load(Files.readString(folder.resolve("plugins/Warps/warps.yml")));
	}

	@Test
	void enablingMakesTheWarpsFileAndEveryCommandAnswers() throws IOException {
		// The console has no position, so setwarp and warp are refused, while listing and deleting
		// still answer.
		assertEquals(List.of("§6Warps: §f", "§cWarp §4a§c does not exist!",
				"§cConsole cannot execute this command!", "§cConsole cannot execute this command!"),
				run("warps", "delwarp a", "setwarp a", "warp a"));
		// Even a run that stored nothing leaves a file holding an empty warps section.
		assertEquals(Map.of("warps", Map.of()), saved());
	}

	@Test
	void setwarpSavesTheSpotOnceUnderTheLowercasedName() throws IOException {
		// Trace: "A" is stored as "a". Rejoining in the nether and setting "a" again is refused.
		// No name and "a.b" both get the syntax message. /warp a then lands at the first spot, so
		// the refused setwarp changed nothing.
		assertEquals(List.of(SET_A, "[ann] §cThat warp already exists!",
				SETWARP_SYNTAX, SETWARP_SYNTAX, TELEPORTED, "[ann] §6Teleporting..."),
				run(ANN, "ann /setwarp A", "join ann nether 0 0 0 0 0 warps.warp.create warps.warp.use",
						"ann /setwarp a", "ann /setwarp", "ann /setwarp a.b", "ann /warp a"));
		// Numbers come back as doubles, and the world is kept by its name.
		assertEquals(Map.of("warps", Map.of("a", Map.of("x", 1.0, "y", 2.0, "z", 3.0, "yaw", 4.0,
				"pitch", 5.0, "world", "world"))), saved());
	}

	@Test
	void warpTeleportsInAnyCaseAndRefusesUnknownNamesAndOtherCounts() throws IOException {
		// bob holds only warps.warp.use, yet "A" finds warp a. The teleport line is printed before
		// the plug-in's message.
		assertEquals(List.of(SET_A, "bob teleported to world 1.0 2.0 3.0 4.0 5.0", "[bob] §6Teleporting...",
				"[bob] §cWarp §4b§c does not exist!", "[bob] §cIncorrect syntax! /warp <warp name>"),
				run(ANN, "ann /setwarp a", "join bob nether 0 0 0 0 0 warps.warp.use", "bob /warp A",
						"bob /warp b", "bob /warp"));
	}

	@Test
	void warpsAndWarpAloneListTheNames() throws IOException {
		// A bare /warp lists the names for ann. In the previous test bob, who lacks
		// warps.warp.list, got the syntax message instead.
		assertEquals(List.of(SET_A, "[ann] §aWarp §2b§a has been set!", "[ann] §6Warps: §fa, b",
				"§6Warps: §fa, b", "[ann] §6Warps: §fa, b"),
				run(ANN, "ann /setwarp a", "ann /setwarp b", "ann /warps", "warps", "ann /warp"));
	}

	@Test
	void delwarpRemovesTheWarp() throws IOException {
		assertEquals(List.of(SET_A, "[ann] §aWarp §2b§a has been set!", "[ann] §aSuccessfully deleted warp §4a",
				"§aSuccessfully deleted warp §4b", "[ann] §cWarp §4a§c does not exist!",
				"§cIncorrect syntax! /delwarp <warp>"),
				run(ANN, "ann /setwarp a", "ann /setwarp b", "ann /delwarp A", "delwarp b", "ann /delwarp a",
						"delwarp"));
		// A second run in the same folder starts a fresh JVM and shows that both deletions reached
		// warps.yml.
		assertEquals(List.of("§6Warps: §f"), run("warps"));
	}

	@Test
	void warpsAreLoadedAgainAtTheNextStart() throws IOException {
		run(ANN, "ann /setwarp a");
		// ann rejoins in the nether and still lands in "world", so the world is read from the
		// saved file.
		assertEquals(List.of(TELEPORTED, "[ann] §6Teleporting..."),
				run(ANN.replace("world", "nether"), "ann /warp a"));
	}

	@Test
	void aSenderWithoutThePermissionIsRefusedAndNothingChanges() throws IOException {
		assertEquals(List.of(SET_A, "[bob] §cYou do not have permission to do that!",
				"[bob] §cYou do not have permission to do that!", "§6Warps: §fa"),
				run(ANN, "ann /setwarp a", "join bob world 0 0 0 0 0 warps.warp.use", "bob /setwarp b",
						"bob /delwarp a", "warps"));
	}

	@Test
	void warpSignsAreMadeProtectedAndUsedByThoseAllowed() throws IOException {
		// Trace: ann's "[WARP]" becomes "§1[Warp]", as does "[warp] b" though no warp b exists.
		// bob lacks warps.sign.create, so his sign stays plain. He cannot break ann's warp sign.
		// Clicks by cat, on the plain sign and on the b sign print nothing. Only the click on a
		// warp sign for a teleports bob.
		assertEquals(List.of(SET_A, "Sign at world 0 0 1: §1[Warp] | a", "Sign at world 0 0 2: [warp] | a",
				"Sign at world 0 0 3: §1[Warp] | b", "Block at world 0 0 1: break cancelled",
				"bob teleported to world 1.0 2.0 3.0 4.0 5.0", "[bob] §6Teleporting...",
				"Block at world 0 0 2: broken", "Block at world 0 0 1: broken"),
				run(ANN, "ann /setwarp a", "join bob world 0 0 0 0 0 warps.sign.use", "join cat world 0 0 0 0 0",
						"ann sign 0 0 1 [WARP] a", "bob sign 0 0 2 [warp] a", "ann sign 0 0 3 [warp] b",
						"bob break 0 0 1", "cat click 0 0 1", "bob click 0 0 2", "bob click 0 0 3",
						"bob click 0 0 1", "bob break 0 0 2", "ann break 0 0 1"));
	}

}
