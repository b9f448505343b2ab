/*
 * Each test loads the built plugin from target/classes into a new StandInServer, plays console
 * lines and checks the printed output or the files under plugins/. A WebStandIn started once for
 * the class serves plugins/web. It is reached through the JVM-wide http proxy properties, so the
 * plugin's http requests read and write files there. Deleting plugins before every test clears the
 * config, the save files and any feed, so no test sees another's state.
 */
package elrivan.auto.gamemode;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Comparator;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.plugin.ServicePriority;
import org.junit.*;

import standin.StandInServer;
import standin.WebStandIn;

//runs the plugin on the stand-in server, the web stand-in behind the proxy settings.
public class AutoGamemodeTest {
	/**
	 * Prefix of the line bob sees when a mode is set; tests append the mode name, as in set +
	 * "CREATIVE".
	 */
	private static final String set = "[bob] " + ChatColor.GREEN + "gamemode set " + ChatColor.GOLD;

	@BeforeClass
	public static void startWeb() throws IOException {
		System.setProperty("http.proxyHost", "localhost");
		// Port 0 lets the system pick a free port; the bound port is read back and used as the
		// proxy port for every later http connection in this JVM.
		System.setProperty("http.proxyPort", "" + WebStandIn.start(new File("plugins/web"), 0).getAddress().getPort());
	}

	@Before
	public void clean() throws IOException {
		if (new File("plugins").exists()) {
			// Reverse order puts each path before the folder holding it, so files go before their
			// folders, since File.delete fails on a non-empty folder.
			Files.walk(Paths.get("plugins")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}

	//what the server prints while it plays the console lines.
	private static String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// UTF-8 both here and in the decoding below keeps the section-sign colour codes intact.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			StandInServer server = new StandInServer();
			// target/classes must already hold the built plugin and its plugin.yml; load enables
			// it before any line is played.
			server.load(new File("target/classes"));
			server.run(new BufferedReader(new StringReader(lines)));
		} finally {
			// Restored even when the server throws, so later output reaches the real console.
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	private static void file(String path, String text) throws IOException {
		new File(path).getParentFile().mkdirs();
		Files.write(Paths.get(path), text.getBytes());
	}

	@Test
	public void enablingWritesTheConfigAndWelcomesJoins() throws Exception {
		// StandInServer sets first-played only after the join event, so the first join sees 0 and
		// the second a real time, giving Welcome then Hi again.
		String out = run("join alice\njoin alice\n");
		assertEquals("Enabled: true\nupdateChecking: true\n", new String(Files.readAllBytes(Paths.get("plugins/AutoGamemode/config.yml"))));
		assertTrue(out.contains("[broadcast] " + ChatColor.GOLD + "Welcome alice\n"));
		assertTrue(out.endsWith("[broadcast] " + ChatColor.GOLD + "Hi again, alice\n"));
	}

	@Test
	public void enablingPostsTheStatistics() throws Exception {
		run("");
		// WebStandIn stores each POST at its request path, here /plugin/AutoGamemode; 0.9 is the
		// version in the built plugin.yml.
		assertEquals("plugin=AutoGamemode&version=0.9", new String(Files.readAllBytes(Paths.get("plugins/web/plugin/AutoGamemode"))));
	}

	@Test
	public void disabledInTheConfigNoJoinIsHandled() throws Exception {
		// Written before run, so the file's false overrides the jar's default true.
		file("plugins/AutoGamemode/config.yml", "Enabled: false\n");
		assertFalse(run("join alice\n").contains("Welcome"));
	}

	@Test
	public void aVaultEconomyIsHooked() throws Exception {
		StandInServer server = new StandInServer();
		Economy economy = new Economy() {
		};
		// Registered before load so the plugin can find it while enabling.
		server.register(Economy.class, economy, null, ServicePriority.Normal);
		server.load(new File("target/classes"));
		assertSame(economy, AutoGamemode.economy);
	}

	@Test
	public void onlyANewerVersionInTheFeedIsAnUpdate() throws Exception {
		String none = "[bob] " + ChatColor.GREEN + "[AutoGameMode] no updates available\n";
		// No feed file yet: WebStandIn answers 404, the check reports no update, and bob gets the
		// no-updates line.
		assertTrue(run("join bob\n").contains(none));
		// The first item matches the built 0.9, so there is still no update; the second item is
		// never read.
		String feed = "<rss><channel><item><title>0.9</title><link>http://files/0.9</link></item><item><title>0.8</title></item></channel></rss>";
		file("plugins/web/server-mods/auto-game-mode/files.rss", feed);
		assertTrue(run("join bob\n").contains(none));
		file("plugins/web/server-mods/auto-game-mode/files.rss", feed.replace("0.9", "1.0"));
		assertTrue(run("join bob\n").contains("A new version is available: 1.0\n[bob] " + ChatColor.RED + "[AutoGameMode] "
				+ ChatColor.GOLD + " Get it from: http://files/1.0\n"));
	}

	@Test
	public void theGamemodeCommandNeedsThePermissionAndAPlayer() throws Exception {
		String usage = "/gamemode <0|1|2|survival|creative|adventure>\n";
		// Without the permission bob gets the usage; with it, mixed-case Creative sets CREATIVE;
		// the console is refused and then gets the usage.
		assertTrue(run("join bob\ncmd bob gamemode creative\nperm bob auto.game.creative\ncmd bob gamemode Creative\nconsole gamemode 1\n")
				.endsWith("[bob] " + usage + set + "CREATIVE\n"
						+ "[console] You have to execute this command ingame!\n[console] " + usage));
	}

	@Test
	public void aWorldChangeBringsBackTheSavedMode() throws Exception {
		assertTrue(run("join bob\nperm bob auto.game.creative\ncmd bob gamemode 1\nworld bob nether\n").endsWith(set + "CREATIVE\n" + set + "CREATIVE\n"));
		// carol never joined, so a world change for an unknown player must not throw.
		assertFalse(run("world carol nether\n").contains("NullPointer"));
	}

	@Test
	public void aJoinMovesAnOlderSaveFile() throws Exception {
		// The name is StandInPlayer.toString for bob; the file holds one serialized GameMode.
		File old = new File("plugins/AutoGamemode/CraftPlayer{name=bob}.sav");
		old.getParentFile().mkdirs();
		try (ObjectOutputStream save = new ObjectOutputStream(new FileOutputStream(old))) {
			save.writeObject(GameMode.ADVENTURE);
		}
		// The join moves the save, so the world change restores ADVENTURE and the old path no
		// longer exists.
		assertTrue(run("join bob\nworld bob nether\n").endsWith(set + "ADVENTURE\n"));
		assertFalse(old.exists());
	}
}
