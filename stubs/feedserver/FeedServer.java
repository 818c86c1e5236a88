// Stand-in for the frame feed server that the frame screens fetch from. It serves the images of a
// folder: a request whose last path part names one of its files gets that file, any other request
// gets the feed that lists them, each with its own full and thumb address on this server.
// The app reaches it through the JVM's proxy settings http.proxyHost and http.proxyPort.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cross.cut.remove.backremoval.LinkListParser;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FeedServer {

	// Usage: FeedServer PORT FOLDER
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Feed server on 127.0.0.1:" + server.getAddress().getPort());
	}

	// Port 0 takes a free port.
	public static HttpServer start(int port, final File folder) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
						: feed(folder, server.getAddress().getPort()).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	static String feed(File folder, int port) {
		String[] names = folder.list();
		Arrays.sort(names);
		String address = "http://127.0.0.1:" + port + "/";
		StringBuilder images = new StringBuilder();
		for (String name : names) {
			images.append(images.length() > 0 ? "," : "")
					.append("{\"").append(LinkListParser.FULL_IMAGE_KEY).append("\":\"").append(address).append("full/").append(name)
					.append("\",\"").append(LinkListParser.THUMB_IMAGE_KEY).append("\":\"").append(address).append("thumb/").append(name)
					.append("\"}");
		}
		return "{\"total\":" + names.length + ",\"images\":[" + images + "]}";
	}
}
