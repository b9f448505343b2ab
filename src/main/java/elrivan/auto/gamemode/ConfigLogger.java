package elrivan.auto.gamemode;

import java.util.logging.Logger;

/**
 * The constructor fills the static plugin and log, so the static methods only work after one
 * instance exists.
 */
public class ConfigLogger {
	private static AutoGamemode plugin;

	public static Logger log;

	private String v;

	public ConfigLogger(AutoGamemode instance) {
		plugin = instance;
		log = Logger.getLogger("Minecraft");

		// The leading space separates the version from the name, e.g. "AutoGameMode 0.9 is now
		// enabled!!!".
		v = " 0.9";
	}

	public String getVersion() {
		return v;
	}

	public static Logger getlog() {
		return log;
	}

	public void enabled(boolean enabled) {
		if (enabled)
			getlog().info("AutoGameMode" + this.getVersion() + " is now enabled!!!");
		else {
			getlog().info("AutoGameMode" + this.getVersion() + " is now disabled!!!");
		}
	}
	//check if it is allowed to run
	public static boolean alowrun() {
		// A missing key reads as false.
		return plugin.getConfig().getBoolean("Enabled");
	}
	//see if update checking is enabled
	public static boolean updateCkecking() {
		return plugin.getConfig().getBoolean("updateChecking");
	}
	//makes sending messagers to the console more eayer
	public void mess(String string) {
		getlog().info("AutoGameMode" + this.getVersion() + " " + string);
		
	}
}
