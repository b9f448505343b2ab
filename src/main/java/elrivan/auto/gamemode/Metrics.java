/*
 * Builds a body from the plugin description and POSTs it to a statistics URL ending in the
 * plugin's name. Each start call sends one request, on the calling thread, with no retry.
 */
package elrivan.auto.gamemode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.plugin.PluginDescriptionFile;

//sends the usage statistics.
public class Metrics {
	private AutoGamemode plugin;

	public Metrics(AutoGamemode plugin) {
		this.plugin = plugin;
	}

	//posts the plugin's name and version, failing without a connection or a 200 answer.
	public void start() throws IOException {
		PluginDescriptionFile description = plugin.getDescription();
		// Name and version are joined as they stand, so AutoGamemode 0.9 gives
		// plugin=AutoGamemode&version=0.9.
		String data = "plugin=" + description.getName() + "&version=" + description.getVersion();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://report.mcstats.org/plugin/" + description.getName()).openConnection();
		// Without this, getOutputStream throws; writing a body turns the request into a POST.
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(data.getBytes("UTF-8"));
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("statistics not accepted: " + connection.getResponseCode());
		}
	}
}
