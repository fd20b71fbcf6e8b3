// Backend stand-in: the stored tables, loaded fresh from the seed file at each start, that the handlers read and change.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

	Store(JsonObject seed) {
		for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
			if (!table.getValue().isJsonArray()) {
				continue;
			}
			List<JsonObject> rows = table(table.getKey());
			table.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject().deepCopy()));
		}
	}

	/** The live rows of a table (an empty one is made on first use). */
	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The rows whose fields equal the given values: match("follows", "userId", "1", "kind", "star"). */
	public synchronized List<JsonObject> match(String table, String... fieldsAndValues) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject row : table(table)) {
			boolean all = true;
			for (int i = 0; all && i < fieldsAndValues.length; i += 2) {
				all = fieldsAndValues[i + 1] != null && fieldsAndValues[i + 1].equals(text(row, fieldsAndValues[i]));
			}
			if (all) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row whose field equals the value, or null. */
	public JsonObject find(String table, String field, String value) {
		List<JsonObject> rows = match(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row, giving it the next id of its table when it has none. */
	public synchronized JsonObject insert(String table, JsonObject row) {
		if (!row.has("id")) {
			long next = 1;
			for (JsonObject other : table(table)) {
				next = Math.max(next, whole(other, "id") + 1);
			}
			row.addProperty("id", next);
		}
		table(table).add(row);
		return row;
	}

	public synchronized boolean delete(String table, JsonObject row) {
		return table(table).remove(row);
	}

	/** A field as text, or null when it is missing or not a plain value. */
	static String text(JsonObject row, String field) {
		JsonElement value = row.get(field);
		return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
	}

	/** A field as a whole number (counts, ids, roles, times), 0 when it is missing or not numeric. */
	static long whole(JsonObject row, String field) {
		return (long) num(row, field);
	}

	/** A field as a number, 0 when it is missing or not numeric. */
	static double num(JsonObject row, String field) {
		return Call.parse(text(row, field));
	}
}
