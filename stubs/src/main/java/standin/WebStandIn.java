// Stand-in for the plugin's web services, arguments FOLDER PORT: a GET gets the file at its path under FOLDER, a POST stores its body there.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.*;

import com.sun.net.httpserver.HttpServer;

public class WebStandIn {
	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}

	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			Path file = new File(folder, exchange.getRequestURI().getPath()).toPath();
			byte[] body = {};
			int status = HttpURLConnection.HTTP_OK;
			if (exchange.getRequestMethod().equals("POST")) {
				Files.createDirectories(file.getParent());
				Files.copy(exchange.getRequestBody(), file, StandardCopyOption.REPLACE_EXISTING);
			} else if (Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
			} else {
				status = HttpURLConnection.HTTP_NOT_FOUND;
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
