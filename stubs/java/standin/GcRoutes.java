// Backend stand-in: Green China template pages (page info with its template's version and zip path) and the template zips built from the store.
package standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class GcRoutes {
	private GcRoutes() {
	}

	static void register(Map<String, Kinds.Handler> r) {
		r.put("ProjectCli/templatePage", Kinds.detail("templatePages", "type", "type").view((c, page) -> {
			JsonObject template = Reply.need(c.store.find("pageTemplates", "name", Store.text(page, "template")),
					"template");
			return Reply.obj("title", page.get("title"), "html_app", page.get("html_app"),
					"version", template.get("version"), "path", template.get("path"));
		}));
	}

	/**
	 * The zip of the template whose path ends in the request path ("tpl/gc-4.zip"): each of its
	 * files under a folder named after its version; null when no template has that path.
	 */
	static byte[] zip(Store store, String path) throws IOException {
		synchronized (store) {
			JsonObject template = null;
			for (String table : new String[] {"pageTemplates", "templates"}) {
				for (JsonObject row : store.table(table)) {
					String rowPath = Store.text(row, "path");
					if (template == null && rowPath != null && rowPath.endsWith("/" + path)) {
						template = row;
					}
				}
			}
			if (template == null) {
				return null;
			}
			String folder = Store.text(template, "version") + "/";
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry(folder));
				for (JsonObject file : store.match("templateFiles", "template", Store.text(template, "name"))) {
					zip.putNextEntry(new ZipEntry(folder + Store.text(file, "file")));
					zip.write(String.valueOf(Store.text(file, "content")).getBytes(StandardCharsets.UTF_8));
				}
			}
			return bytes.toByteArray();
		}
	}
}
