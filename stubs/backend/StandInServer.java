/*
 * Stand-in for the app's backend server, which can't be had: one small HTTP server (the JDK's
 * com.sun.net.httpserver) that routes on the request path, whatever the host, keeps its state in
 * memory and loads its catalogue from catalogue.json beside it. The app reaches it with no change to
 * its URLs through the JVM's http.proxyHost / http.proxyPort settings, so requests arrive with
 * absolute-form URLs. Replies are JSON computed from the request and the state. Images it names are
 * served from its upload store, or as the plain placeholder.png, always with a Content-Length.
 * The requests the app sends over HTTPS (those with a password or an SMS code) reach the same routes
 * through https.proxyHost / https.proxyPort: a CONNECT tunnel (on the next port) leads to an HttpsServer
 * whose self-signed certificate (standin.p12 beside it, password "standin") names their hosts.
 *
 * Start it alone: java -cp target/classes:<gson jar> backend.StandInServer [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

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
	/** The paths of the requests that came over HTTPS. */
	public final Set<String> pathsOverTls = ConcurrentHashMap.newKeySet();
	private HttpServer http;
	private HttpsServer https;
	private ServerSocket tunnel;
	private final SSLContext tls;
	private final ExecutorService pipes = Executors.newCachedThreadPool();

	public StandInServer() {
		catalogue = gson.fromJson(new InputStreamReader(resource("catalogue.json"), StandardCharsets.UTF_8),
				JsonObject.class);
		placeholder = read(resource("placeholder.png"));
		tls = tls();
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

	/**
	 * Starts listening on 127.0.0.1, the HTTPS proxy (the CONNECT tunnel) on the next port; port 0 takes
	 * free ones. Returns the HTTP port.
	 */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", this::serve);
		https.setExecutor(Executors.newFixedThreadPool(4));
		https.start();
		tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
		pipes.execute(this::acceptTunnels);
		return http.getAddress().getPort();
	}

	/** Points this JVM's HTTP and HTTPS traffic at the server, and makes HTTPS trust its certificate. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
		pipes.shutdown();
	}

	/** The server's certificate and key, trusted too, from standin.p12. */
	private static SSLContext tls() {
		try {
			char[] password = "standin".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(resource("standin.p12"), password);
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
			return context;
		} catch (GeneralSecurityException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void acceptTunnels() {
		while (!tunnel.isClosed()) {
			try {
				Socket client = tunnel.accept();
				pipes.execute(() -> connect(client));
			} catch (IOException closed) {
				return;
			}
		}
	}

	/** Answers a CONNECT, whatever its host, and pipes the bytes both ways between the client and the HTTPS server. */
	private void connect(Socket client) {
		try (Socket c = client; Socket server = new Socket("127.0.0.1", https.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			for (int ends = 0, b; ends < 4 && (b = in.read()) != -1; ) { // the request head ends at \r\n\r\n
				ends = b == (ends % 2 == 0 ? '\r' : '\n') ? ends + 1 : 0;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			pipes.execute(() -> pipe(server, c));
			pipe(c, server);
		} catch (IOException e) {
			// one side closed
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// one side closed
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath();
			if (exchange instanceof HttpsExchange) {
				pathsOverTls.add(path);
			}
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
		System.out.println("Stand-in server on 127.0.0.1:" + port + " (use it as the HTTP proxy; "
				+ (port + 1) + " as the HTTPS proxy)");
	}
}
