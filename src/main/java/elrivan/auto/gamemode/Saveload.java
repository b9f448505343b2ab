package elrivan.auto.gamemode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

//savers player files.
public class Saveload extends JavaPlugin {

	/**
	 * Serialises one player's GameMode to a file named from the Player's string form; any error is
	 * only printed.
	 */
	public static void save(Player player, GameMode saveObj){
	    try{
	        new File("./plugins/Auto-Game-Mode").mkdirs();
	        // Open an output stream
	        FileOutputStream saveFile=new FileOutputStream("./plugins/Auto-Game-Mode/"+player+".sav");
	        ObjectOutputStream save = new ObjectOutputStream(saveFile);
	 
	        // Save the object
	        save.writeObject(saveObj);
	        save.close();
	    }
	    catch(Exception exc){
	        exc.printStackTrace(); // If there was an error, print the info.
	    }
	}
	
	/**
	 * Returns null on any failure, including a missing file.
	 */
	public static GameMode load(Player player){
	    try{
	        // Open an input stream
	    	GameMode saveObj = null;
	        FileInputStream saveFile=new FileInputStream("./plugins/Auto-Game-Mode/"+player+".sav");
	        ObjectInputStream save = new ObjectInputStream(saveFile);
	 
	        // Read the object
	        saveObj=(GameMode)save.readObject();
	        save.close();
	        return saveObj;
	    }
	    catch(Exception exc){
	        exc.printStackTrace(); // If there was an error, print the info.
	        return null; // Return null if loading failed.
	    }
	}
	
	 /**
	  * Copies a file from the AutoGamemode folder into Auto-Game-Mode, overwriting any file there,
	  * then deletes the source. Errors are printed.
	  */
	 public static void move(Player player){
		    InputStream inStream = null;
		    OutputStream outStream = null;
		    try{
		    	File afile =new File("./plugins/AutoGamemode/"+player+".sav");
		 
		    	if(afile.exists()){
		 
		    	    File bfile =new File("./plugins/Auto-Game-Mode/"+player+".sav");
		 
		    	    inStream = new FileInputStream(afile);
		    	    outStream = new FileOutputStream(bfile);
		 
		    	    //copy the file contents
		    	    byte[] buffer = new byte[1024];
		    	    int length;
		    	    // read returns -1 at end of file, which ends the loop.
		    	    while ((length = inStream.read(buffer)) > 0) {
		    	        outStream.write(buffer, 0, length);
		    	    }
		 
		    	    inStream.close();
		    	    outStream.close();
		 
		    	    //delete the original file
		    	    afile.delete();
		    	}
		 
		    }catch(Exception e){
		    	e.printStackTrace();
		    }

}
	}
