// Stand-in for Bukkit's event priorities, in the order that handlers run.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGH, HIGHEST
}
