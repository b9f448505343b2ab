// Stand-in for a Minecraft server: it enables the jars in ./plugins/, then plays the console lines of standard input.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, ServicesManager {
	// the enabled plugins by name
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final CommandSender console = message -> System.out.println("[console] " + message);

	public StandInServer() {
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setErr(System.out);
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		StandInServer server = new StandInServer();
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.load(jar);
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	// Loads the plugin in a jar or a classes folder, and enables it.
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugins.put(description.getName(), plugin);
		plugin.onEnable();
	}

	// Plays console lines until stop or the end of input, then disables the plugins.
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+");
			try {
				switch (words[0]) {
				case "join":
					StandInPlayer player = player(words[1]);
					fire(new PlayerJoinEvent(player));
					player.firstPlayed = System.currentTimeMillis();
					break;
				case "perm":
					player(words[1]).permissions.add(words[2]);
					break;
				case "cmd":
					command(player(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
					break;
				case "console":
					command(console, words[1], Arrays.copyOfRange(words, 2, words.length));
					break;
				case "world":
					fire(new PlayerChangedWorldEvent(player(words[1])));
					break;
				}
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		for (Plugin plugin : new ArrayList<>(plugins.values())) {
			disablePlugin(plugin);
		}
	}

	private StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	// false from onCommand sends the usage.
	private void command(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins.values()) {
			Map<String, Object> command = plugin.getDescription().getCommands().get(label);
			if (command != null) {
				if (!plugin.onCommand(sender, new Command(), label, args)) {
					sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	private void fire(Object event) throws Exception {
		for (EventPriority priority : EventPriority.values()) {
			for (Listener listener : listeners.keySet()) {
				// Only public methods are scanned here, at each event; Bukkit also registers
				// non-public handlers declared on the listener class.
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(listener, event);
					}
				}
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public int broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
		// Counts every player named so far, where Bukkit counts the players the message reached.
		return players.size();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugin(Plugin plugin) {
		// Bukkit also unregisters the plugin's services and cancels its tasks; here only its
		// listeners are dropped.
		if (plugins.values().remove(plugin)) {
			listeners.values().removeIf(owner -> owner == plugin);
			((JavaPlugin) plugin).onDisable();
		}
	}

	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// Plugin and priority are ignored, and a later provider replaces an earlier one; Bukkit
		// keeps all providers and returns the highest-priority one.
		services.put(service, new RegisteredServiceProvider<>(provider));
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	private class StandInPlayer implements Player {
		private final String name;
		private final Set<String> permissions = new HashSet<>();
		private GameMode mode = GameMode.SURVIVAL;
		private long firstPlayed;

		StandInPlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		public boolean hasPermission(String node) {
			// Only nodes added by perm lines count; in Bukkit, op status and plugin.yml defaults
			// also grant permissions.
			return permissions.contains(node);
		}

		public GameMode getGameMode() {
			return mode;
		}

		public void setGameMode(GameMode mode) {
			this.mode = Objects.requireNonNull(mode);
		}

		public long getFirstPlayed() {
			return firstPlayed;
		}

		public Server getServer() {
			return StandInServer.this;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		public String toString() {
			return "CraftPlayer{name=" + name + "}";
		}
	}
}
