/*
 * On each join, this listener broadcasts a notice for one fixed name and saves the player's
 * current game mode. It then sends update status if checking is on, moves any old save file, and
 * broadcasts a greeting. Because move runs after save, an existing file in the old AutoGamemode
 * folder replaces the one just written.
 */
package elrivan.auto.gamemode;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class loginListener implements Listener {
	AutoGamemode plugin;

	public loginListener(AutoGamemode plugin) {
		this.plugin = plugin;
	}
	
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
      //if the developer joins.
        if (player.getName().equals("example_dev"))
        {
            Bukkit.broadcastMessage(ChatColor.RED +"An Awsome developer has joined :D");
        }
        //keep the data files ured
    	Saveload.save(player, player.getGameMode());
    	//alert palyer about updates
    	if (ConfigLogger.updateCkecking()) plugin.alertPlayer(player);
    	//plater update
    	Saveload.move(player);
    	//welcomes the player
    	if (player.getFirstPlayed() == 0){
    		// A first-played time of 0 is taken as a first visit.
    		player.getServer().broadcastMessage(ChatColor.GOLD + "Welcome " +player.getDisplayName());
    	}else{
    		player.getServer().broadcastMessage(ChatColor.GOLD + "Hi again, " +player.getDisplayName());
    	}
    }
}
