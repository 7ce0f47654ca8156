/*
 * Stand-in for the app's backend server, which can't be had: one small HTTP server (the JDK's
 * com.sun.net.httpserver) that routes on the request path, whatever the host, keeps its state in
 * memory and loads its catalogue from catalogue.json beside it. The app reaches it with no change to
 * its URLs through the JVM's http.proxyHost / http.proxyPort settings, so requests arrive with
 * absolute-form URLs. Replies are JSON computed from the request and the state. Images it names are
 * served from its upload store, or as the plain placeholder.png, always with a Content-Length.
 *
 * Start it alone: java -cp target/classes:<gson jar> backend.StandInServer [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

	/** One endpoint: its reply (a Map or List, written as JSON, or a String sent as it is) computed from the request. */
	public interface Endpoint {
		Object handle(Request request);
	}

	public static final class Request {
		public final String path;
		final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		/** The query or form value, "" when absent. */
		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		/** The value as a whole number, or otherwise when it is none. */
		public int number(String name, int otherwise) {
			try {
				return Integer.parseInt(get(name));
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}
	}

	static final String IMAGE_HOST = "http://img.homedecor.example/upload/";

	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Gson gson = new Gson();
	private final byte[] placeholder;
	final JsonObject catalogue;
	public final Accounts accounts;
	public final Shop shop;
	private HttpServer http;

	public StandInServer() {
		catalogue = gson.fromJson(new InputStreamReader(resource("catalogue.json"), StandardCharsets.UTF_8),
				JsonObject.class);
		placeholder = read(resource("placeholder.png"));
		accounts = new Accounts(this);
		shop = new Shop(this);
		new Addresses(this);
		new Demands(this);
		new Favourites(this);
		new Orders(this);
		new Home(this);
		new Browse(this);
		new StorePages(this);
		new Products(this);
		new Checkout(this);
		new Companies(this);
	}

	void route(String path, Endpoint endpoint) {
		routes.put(path, endpoint);
	}

	/** Keeps an uploaded image and gives the URL it is served at. */
	synchronized String storeImage(String name, byte[] bytes) {
		images.put(name, bytes);
		return IMAGE_HOST + name;
	}

	/** Starts listening on 127.0.0.1; port 0 takes a free one. Returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return http.getAddress().getPort();
	}

	/** Points this JVM's HTTP traffic at the server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			decodeForm(uri.getRawQuery(), params);
			decodeForm(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			Endpoint endpoint = routes.get(path);
			if (endpoint != null) {
				Object reply;
				synchronized (this) {
					reply = endpoint.handle(new Request(path, params));
				}
				if (reply instanceof String) {
					String text = (String) reply;
					send(exchange, 200, (text.startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8",
							text.getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
				byte[] image;
				synchronized (this) {
					image = images.get(path.substring(path.lastIndexOf('/') + 1));
				}
				send(exchange, 200, image != null ? "image/jpeg" : "image/png", image != null ? image : placeholder);
			} else {
				send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void decodeForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static Map<String, Object> ok(String message) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("message", message);
		return reply;
	}

	static Map<String, Object> fail(String error) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 0);
		reply.put("error", error);
		return reply;
	}

	private static InputStream resource(String name) {
		return StandInServer.class.getResourceAsStream(name);
	}

	private static byte[] read(InputStream in) {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer();
		int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server on 127.0.0.1:" + port + " (use it as the HTTP proxy)");
	}
}
