// Backend stand-in: the image upload (a multipart POST to upload/image, stored in the "uploads" table) and the stored files served back.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the context /upload/: POST upload/image stores the "file" part (with the userId part)
 * and answers its URL on the host the request came to; GET upload/files/ID.EXT sends the file.
 */
final class UploadRoutes implements HttpHandler {
	static final String TABLE = "uploads";
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final Store store;

	UploadRoutes(Store store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
			if (path.equals("upload/image") && "POST".equals(exchange.getRequestMethod())) {
				JsonObject reply;
				synchronized (store) {
					try {
						reply = Reply.ok(store(exchange));
					} catch (Reply.Failure failure) {
						reply = Reply.fail(failure.status, failure.getMessage());
					}
				}
				send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			Matcher file = Pattern.compile("upload/files/(\\d+)\\.\\w+").matcher(path);
			JsonObject row = file.matches() ? store.find(TABLE, "id", file.group(1)) : null;
			if (row == null) {
				send(exchange, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(exchange, 200, Store.text(row, "type"), Base64.getDecoder().decode(Store.text(row, "data")));
		}
	}

	/** Stores the upload's file part and answers its URL. */
	private JsonObject store(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
		if (!boundary.find()) {
			throw Reply.error(400, "not a multipart upload");
		}
		Map<String, String[]> parts = parts(exchange.getRequestBody().readAllBytes(), boundary.group(1));
		String[] part = parts.get("file");
		if (part == null || part[2].isEmpty()) {
			throw Reply.error(400, "missing file");
		}
		String name = part[0] == null ? "image.jpg" : part[0];
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
		JsonObject row = new JsonObject();
		if (parts.containsKey("userId")) {
			row.addProperty("userId", parts.get("userId")[2]);
		}
		row.addProperty("name", name);
		row.addProperty("type", part[1] == null ? "application/octet-stream" : part[1]);
		row.addProperty("size", part[2].length());
		row.addProperty("data", Base64.getEncoder().encodeToString(part[2].getBytes(StandardCharsets.ISO_8859_1)));
		row.addProperty("createTime", System.currentTimeMillis());
		store.insert(TABLE, row);
		String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/files/" + Store.text(row, "id")
				+ "." + ext;
		row.addProperty("url", url);
		return Reply.obj("url", url, "id", row.get("id"));
	}

	/**
	 * The parts of a multipart/form-data body by name: {filename, content type, content}, the
	 * content as ISO-8859-1 text so that every byte is kept.
	 */
	private static Map<String, String[]> parts(byte[] body, String boundary) {
		Map<String, String[]> parts = new HashMap<>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String chunk : text.split("--" + Pattern.quote(boundary))) {
			int split = chunk.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = chunk.substring(0, split);
			String content = chunk.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			Matcher name = NAME.matcher(headers);
			if (!name.find()) {
				continue;
			}
			Matcher filename = FILENAME.matcher(headers);
			Matcher contentType = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
			parts.put(name.group(1), new String[] {filename.find() ? filename.group(1) : null,
					contentType.find() ? contentType.group(1) : null, content});
		}
		return parts;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
