// Stand-in for Bukkit's plugin interface.
package org.bukkit.plugin;

public interface Plugin {
}
