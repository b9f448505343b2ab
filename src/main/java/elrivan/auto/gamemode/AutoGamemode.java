/*
 * Main plugin class that gates startup on the config's Enabled flag and lets players set and save
 * their own game mode. When the flag is true, onEnable logs the start, looks up a Vault economy,
 * builds the update checker, optionally logs update status, registers the world-change and join
 * listeners, and writes the default config. When the flag is false, the plugin disables itself.
 * onCommand switches the sender's mode and stores it through Saveload, which worldChangeEvents
 * reads back on each world change.
 */
package elrivan.auto.gamemode;

import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoGamemode extends JavaPlugin {

	String mode = "";
	Thread act;
	Player player;
	public static GameMode type;
	/**
	 * Building ConfigLogger here stores this plugin and the logger in its static fields, so its
	 * static checks such as alowrun and updateCkecking only work once this instance exists.
	 */
	private ConfigLogger logger = new ConfigLogger(this);
	
	/**
	 * Set only on the enabled path of onEnable; alert and alertPlayer dereference it, so they must
	 * not run before that.
	 */
	private UpdateChecker updateChecker;
	
	public void onDisable() {
		logger.enabled(false);
	}
	//set up the enable.
	public void onEnable() {
		 PluginManager pm = this.getServer().getPluginManager();
		 //sends usage statistics
		 try {
			    new Metrics(this).start();
			} catch (IOException e) {
			    // Failed to submit the statics data
				 System.out.println(e);
			}
		 	//checks if the plugin is allowed to run
		    if(ConfigLogger.alowrun() == true){
		    	logger.enabled(true);
		    	// The boolean result is ignored; economy stays null when no Vault provider is
		    	// registered.
		    	setupEconomy();
		    	//set up the update checker 
		    	updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/auto-game-mode/files.rss");
		    	//update checker
		    	if(ConfigLogger.updateCkecking()){
		    		this.alert();
		    	}
		    	else{
		    		logger.mess("Update Ckecking not enabled");
		    	}
		    	// Listeners are registered only on the enabled path, so a disabled config leaves
		    	// joins and world changes unhandled.
		    	pm.registerEvents(new worldChangeEvents(this), this);
		    	pm.registerEvents(new loginListener(this), this);
		    	getConfig().options().copyDefaults(true);
		    	saveConfig();
		    }else{
			    // disablePlugin looks the plugin up by the fixed name "AutoGamemode" and turns it
			    // off, which also runs onDisable and logs the disabled message.
			    this.stop("AutoGamemode");
		     }
	}
	//console message start
	public static void pluginInfo(String message) {	
		String v = "0.6";
	    System.out.println("AutoGamemode" + v + " " + message);
	}
	
	/**
	 * Takes exactly one argument, case-insensitive: 0 or SURVIVAL, 1 or CREATIVE, 2 or ADVENTURE,
	 * each behind its own permission. For example, "creative" with auto.game.creative sets
	 * CREATIVE, saves it and returns true. A console sender, another argument count, an unknown
	 * mode or a missing permission all return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		
	    if (!(sender instanceof Player)) {
	      sender.sendMessage("You have to execute this command ingame!");
	      return false;
	    }
		// Stored in a field, so the last sender stays shared across calls.
		player = ((Player)sender);
	    if (args.length == 1){
	    	
	    	if (args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("SURVIVAL")) {
	    		
	    		if (player.hasPermission("auto.game.surival")){
	    		mode = args[0];
	    		player.setGameMode(GameMode.SURVIVAL);
	            // The saved mode is what worldChangeEvents loads later, so the chosen mode follows
	            // the player into other worlds.
	            Saveload.save(player, player.getGameMode());
	    		player.sendMessage(ChatColor.GREEN + "gamemode set " + ChatColor.GOLD + "SURVIVAL");
	    		return true;
	    		}
	    	} else if (args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("ADVENTURE")) {
	    		
	    		if (player.hasPermission("auto.game.adventure")){
	    		mode = args[0];
	    		player.setGameMode(GameMode.ADVENTURE);
	    		Saveload.save(player, player.getGameMode());
	    		player.sendMessage(ChatColor.GREEN + "gamemode set " + ChatColor.GOLD + "ADVENTURE");
	    		return true;
	    		}
	    		
	    	} else if (args[0].equalsIgnoreCase("1")|| args[0].equalsIgnoreCase("CREATIVE")) {
	    		
	    		if (player.hasPermission("auto.game.creative")){
	    		mode = args[0];
		    	player.setGameMode(GameMode.CREATIVE);
		    	Saveload.save(player, player.getGameMode());
		    	player.sendMessage(ChatColor.GREEN + "gamemode set " + ChatColor.GOLD + "CREATIVE");
		    	return true; 
		    	}
	    	}
	    	
	    }
	    return false;
	}	
	
	public void stop(String pluginName) {
	    logger.mess("not enabled closing down the plugin");
	    Plugin mPlugin = getServer().getPluginManager().getPlugin("AutoGamemode");
	    getServer().getPluginManager().disablePlugin(mPlugin);
	}
	/**
	 * Writes the update status to the console log.
	 */
	public void alert() {
		//if a update is needed send a messages to console
		if (updateChecker.updateNeeded())
		{
			ConfigLogger.log.info("[AutoGameMode]  A new version is available: " + updateChecker.getVersion());
			ConfigLogger.log.info("[AutoGameMode]  Get it from: " + updateChecker.getLink());
		}
		else
		{
			ConfigLogger.log.info("[AutoGameMode] no updates available");
		}
	}
	/**
	 * Sends the same status as alert, but to one player, coloured red for an update and green
	 * otherwise.
	 */
	public void alertPlayer(Player player) {
		//if a update is needed send a messages to the calling player
		//note doesnt check the payers level of permission yet
		if (updateChecker.updateNeeded())
		{
			player.sendMessage(ChatColor.RED + "[AutoGameMode]  A new version is available: " + updateChecker.getVersion());
			player.sendMessage(ChatColor.RED + "[AutoGameMode] " +ChatColor.GOLD+" Get it from: " + updateChecker.getLink());
		}
		else
		{
			player.sendMessage(ChatColor.GREEN +"[AutoGameMode] no updates available");
		}
	}
	///vault part of the plugin if there is any.
	public static Economy economy = null;
	
    /**
     * Asks Bukkit's services manager for a registered Vault Economy and keeps its provider in the
     * static economy field.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider =
            getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }
}
