// Stand-in for Bukkit's player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * Declares only a few of Bukkit's Player methods.
 */
public interface Player extends CommandSender {
	String getName();

	String getDisplayName();

	boolean hasPermission(String name);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	long getFirstPlayed();

	Server getServer();
}
