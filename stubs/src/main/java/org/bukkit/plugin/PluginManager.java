// Stand-in for Bukkit's plugin manager.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);

	Plugin getPlugin(String name);

	void disablePlugin(Plugin plugin);
}
