/*
 * When a player changes world, this listener restores the game mode stored by Saveload, then tells
 * the player which mode was set.
 */
package elrivan.auto.gamemode;

import java.io.FileNotFoundException;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class worldChangeEvents implements Listener {
	AutoGamemode plugin;

	public worldChangeEvents(AutoGamemode plugin) {
		this.plugin = plugin;
	}
	
   @EventHandler(priority = EventPriority.HIGHEST)
    public void worldChange(PlayerChangedWorldEvent event) throws FileNotFoundException {
    	Player player = event.getPlayer();
    	//change gamemode on world change
    	GameMode mode = Saveload.load(player);
    	// load returns null when no save exists or reading fails, so the player's mode is left
    	// unchanged and no message is sent.
    	if (mode == null) return;
    	player.setGameMode(mode);
    	player.sendMessage(ChatColor.GREEN + "gamemode set " + ChatColor.GOLD + mode);
    }
}
