// Backend stand-in: the HTTP server on 127.0.0.1 that answers the app's API by URL path from its store.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StandInServer {
	public static final Path SEED = Paths.get("stubs", "data", "seed.json");

	private final HttpServer http;
	private final Store store;
	private final Map<String, Kinds.Handler> routes = new HashMap<>();
	/** Web pages by path prefix: the table whose row of that id the page shows. */
	private static final Map<String, String> PAGES = Map.of("special", "specials", "blog", "blogs", "mark", "marks", "news", "homeNews",
			"race", "racePages");

	private StandInServer(int port, Path seed) throws IOException {
		store = new Store(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
		AccountRoutes.register(routes);
		GuideRoutes.register(routes);
		CommunityRoutes.register(routes);
		InterestRoutes.register(routes);
		PayRoutes.register(routes);
		SportsRoutes.register(routes);
		StarRoutes.register(routes);
		WebDataRoutes.register(routes);
		LogisticsRoutes.register(routes);
		BusinessRoutes.register(routes);
		VideoRoutes.register(routes);
		PersonRoutes.register(routes);
		SnsRoutes.register(routes);
		ImRoutes.register(routes);
		GcRoutes.register(routes);
		LiveRoutes.register(routes);
		RestRoutes.register(routes);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.createContext("/upload/", new UploadRoutes(store));
		http.start();
	}

	/** Starts a server on the port with a fresh store from stubs/data/seed.json (relative to the working directory). */
	public static StandInServer start(int port) throws IOException {
		return start(port, SEED);
	}

	public static StandInServer start(int port, Path seed) throws IOException {
		return new StandInServer(port, seed);
	}

	public Store store() {
		return store;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("stand-in serving on http://127.0.0.1:" + server.port() + "/");
	}

	private void serve(HttpExchange exchange) throws IOException {
		try (exchange) {
			// The raw text: a path that starts with "//" would otherwise be read as a host.
			String path = exchange.getRequestURI().toString().split("\\?", 2)[0].replaceAll("/+", "/").replaceFirst("^/", "");
			if (path.startsWith("img/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png", png(path.hashCode()));
				return;
			}
			if (path.startsWith("tpl/") && path.endsWith(".zip")) {
				byte[] zip = GcRoutes.zip(store, path);
				send(exchange, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip);
				return;
			}
			if (path.startsWith("voice/")) {
				send(exchange, 200, "audio/wav", RestRoutes.wav(path.hashCode()));
				return;
			}
			String[] page = path.split("/");
			JsonObject row = page.length == 2 && PAGES.containsKey(page[0]) ? store.find(PAGES.get(page[0]), "id", page[1]) : null;
			if (row != null) {
				String title = Store.text(row, "title");
				send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
						+ title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			Kinds.Handler handler = routes.get(path);
			if (handler == null) {
				send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> params = new LinkedHashMap<>();
			// A web page's cookies (the signed-in user's token) count as parameters too.
			String cookies = exchange.getRequestHeaders().getFirst("Cookie");
			form(cookies == null ? null : cookies.replace("; ", "&"), params);
			form(exchange.getRequestURI().getRawQuery(), params);
			form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			JsonObject reply;
			synchronized (store) {
				try {
					reply = handler.handle(new Call(path, params, store));
				} catch (Reply.Failure failure) {
					reply = Reply.fail(failure.status, failure.getMessage());
				} catch (JsonParseException | IllegalStateException e) {
					reply = Reply.fail(400, "malformed JSON parameter");
				} catch (RuntimeException e) {
					send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			if (reply.has("raw")) { // a page or file that a route built (SnsRoutes.raw), sent as it is
				send(exchange, 200, Store.text(reply, "type"), Store.text(reply, "raw").getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Reads application/x-www-form-urlencoded pairs (UTF-8); a later value of a key wins. */
	private static void form(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty()) {
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A 16x16 PNG of one colour taken from the seed number. */
	static byte[] png(int seed) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < 16; y++) {
				z.write(0);
				for (int x = 0; x < 16; x++) {
					z.write(new byte[] {(byte) (seed >> 16), (byte) (seed >> 8), (byte) seed});
				}
			}
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return file.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
