// Backend stand-in: the reusable handler kinds (list with filters and paging, detail by id, insert, update, delete, link) that the routes configure.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;

final class Kinds {
	private Kinds() {
	}

	/** Answers one request. */
	interface Handler {
		JsonObject handle(Call c);
	}

	/** Adds to a reply; rows are the rows the request matched or wrote. */
	interface Extra {
		void add(Call c, JsonObject reply, List<JsonObject> rows);
	}

	static Lister list(String table) {
		return new Lister(table);
	}

	/** The row whose field equals the parameter (404 when there is none). */
	static One detail(String table, String param, String field) {
		return new One(table, param, field, false, new String[0]);
	}

	/**
	 * A new row from the parameter specs: "param", "param:field" (renamed), "!param" (required),
	 * "field=value" (fixed) or "@field" (the signed-in user's id).
	 */
	static One insert(String table, String... specs) {
		return new One(table, null, null, false, specs);
	}

	/** Sets the specs on the row whose field equals the key parameter (404 when there is none). */
	static One update(String table, String key, String field, String... specs) {
		return new One(table, key, field, false, specs);
	}

	/** update, inserting the row when there is none yet. */
	static One save(String table, String key, String field, String... specs) {
		return new One(table, key, field, true, specs);
	}

	static Handler delete(String table, String key, String field) {
		return c -> {
			JsonObject row = Reply.need(c.store.find(table, field, c.need(key)), table);
			c.store.delete(table, row);
			return Reply.ok(Reply.obj("id", row.get("id"), "deleted", true));
		};
	}

	/** Adds (on) or removes (off, 404 when absent) the relation row made of the specs. */
	static Handler link(String table, boolean on, String... specs) {
		return c -> linked(c, table, on, specs);
	}

	/** link, on when the flag parameter has the given value. */
	static Handler toggle(String table, String flag, String onValue, String... specs) {
		return c -> linked(c, table, onValue.equals(c.p(flag)), specs);
	}

	/** Runs the handler only when the row named by the parameter exists (404 otherwise). */
	static Handler within(String table, String param, String field, Handler then) {
		return c -> {
			Reply.need(c.store.find(table, field, c.need(param)), table);
			return then.handle(c);
		};
	}

	private static JsonObject linked(Call c, String table, boolean on, String... specs) {
		JsonObject row = fill(c, new JsonObject(), specs);
		List<String> pairs = new ArrayList<>();
		row.entrySet().forEach(e -> {
			pairs.add(e.getKey());
			pairs.add(e.getValue().getAsString());
		});
		List<JsonObject> existing = c.store.match(table, pairs.toArray(new String[0]));
		if (on && existing.isEmpty()) {
			row.addProperty("createTime", System.currentTimeMillis());
			c.store.insert(table, row);
		} else if (!on) {
			existing.forEach(old -> c.store.delete(table, old));
			if (existing.isEmpty()) {
				throw Reply.error(404, "no such " + table);
			}
		}
		return Reply.ok(Reply.obj("state", on ? 1 : 0, "changed", on == existing.isEmpty()));
	}

	/** Copies the specs (see insert) into the row. */
	static JsonObject fill(Call c, JsonObject row, String... specs) {
		for (String spec : specs) {
			if (spec.startsWith("@")) {
				row.addProperty(spec.substring(1), c.uid());
				continue;
			}
			String[] fixed = spec.split("=", 2);
			if (fixed.length == 2) {
				row.addProperty(fixed[0], fixed[1]);
				continue;
			}
			boolean required = spec.startsWith("!");
			String[] names = (required ? spec.substring(1) : spec).split(":", 2);
			String value = required ? c.need(names[0]) : c.p(names[0]);
			if (value != null) {
				row.addProperty(names.length > 1 ? names[1] : names[0], value);
			}
		}
		return row;
	}

	/** What every kind shares: a view of each row it answers with, and extras added to the reply. */
	abstract static class Shaped<T extends Shaped<T>> implements Handler {
		BiFunction<Call, JsonObject, JsonObject> view = (c, row) -> row;
		private Extra extra;

		@SuppressWarnings("unchecked")
		T view(BiFunction<Call, JsonObject, JsonObject> view) {
			this.view = view;
			return (T) this;
		}

		@SuppressWarnings("unchecked")
		T also(Extra extra) {
			this.extra = extra;
			return (T) this;
		}

		JsonObject finish(Call c, JsonObject reply, List<JsonObject> rows) {
			if (extra != null) {
				extra.add(c, reply, rows);
			}
			return reply;
		}
	}

	/** Filters, pages and shapes the rows of a table. */
	static final class Lister extends Shaped<Lister> {
		private final String table;
		private final List<BiPredicate<Call, JsonObject>> filters = new ArrayList<>();
		private String pageParam;
		private String cursorParam;
		private String cursorField;
		private boolean ascending;
		private String sizeParam;
		private int size = 20;
		private String key;

		Lister(String table) {
			this.table = table;
		}

		/** Rows whose field equals the parameter, when it is set and is not allValue. */
		Lister eq(String param, String field, String allValue) {
			return where((c, row) -> !c.has(param) || c.p(param).equals(allValue)
					|| c.p(param).equals(Store.text(row, field)));
		}

		Lister eq(String param, String field) {
			return eq(param, field, null);
		}

		/** Rows where one of the fields contains the parameter's text. */
		Lister like(String param, String... fields) {
			return where((c, row) -> {
				for (String field : fields) {
					String text = Store.text(row, field);
					if (!c.has(param) || text != null && text.toLowerCase().contains(c.p(param).toLowerCase())) {
						return true;
					}
				}
				return false;
			});
		}

		/** Rows whose field has a fixed value. */
		Lister is(String field, String value) {
			return where((c, row) -> value.equals(Store.text(row, field)));
		}

		/** Rows whose field is the user id of the given parameters, or else the signed-in user. */
		Lister mine(String field, String... idParams) {
			return where((c, row) -> c.uid(idParams).equals(Store.text(row, field)));
		}

		Lister where(BiPredicate<Call, JsonObject> filter) {
			filters.add(filter);
			return this;
		}

		/** Pages by a 1-based page number parameter. */
		Lister page(String param, String sizeParam, int size) {
			this.pageParam = param;
			return size(sizeParam, size);
		}

		/** Highest first by the field; the cursor parameter gives the last value already seen. */
		Lister after(String param, String field, String sizeParam, int size) {
			this.cursorParam = param;
			this.cursorField = field;
			return size(sizeParam, size);
		}

		/** Lowest first by the field; the cursor parameter gives the last value already seen. */
		Lister since(String param, String field, String sizeParam, int size) {
			this.ascending = true;
			return after(param, field, sizeParam, size);
		}

		Lister size(String param, int size) {
			this.sizeParam = param;
			this.size = size;
			return this;
		}

		/** Puts the page under this body key; without one the body is the array itself. */
		Lister into(String key) {
			this.key = key;
			return this;
		}

		@Override
		public JsonObject handle(Call c) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject row : c.store.table(table)) {
				if (filters.stream().allMatch(f -> f.test(c, row))) {
					rows.add(row);
				}
			}
			List<JsonObject> matched = new ArrayList<>(rows);
			if (cursorField != null) {
				Comparator<JsonObject> order = Comparator.comparingDouble(row -> Store.num(row, cursorField));
				rows.sort(ascending ? order : order.reversed());
				double cursor = Call.parse(c.p(cursorParam));
				if (cursor != 0) {
					rows.removeIf(row -> ascending ? Store.num(row, cursorField) <= cursor
							: Store.num(row, cursorField) >= cursor);
				}
			}
			int pageSize = sizeParam == null || c.num(sizeParam, 0) <= 0 ? size : c.num(sizeParam, size);
			int from = pageParam == null ? 0 : (Math.max(1, c.num(pageParam, 1)) - 1) * pageSize;
			JsonArray page = new JsonArray();
			rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()))
					.forEach(row -> page.add(view.apply(c, row.deepCopy())));
			JsonObject reply = Reply.ok(key == null ? page : Reply.obj(key, page));
			Reply.head(reply).addProperty("hasMore", from + pageSize < rows.size());
			return finish(c, reply, matched);
		}
	}

	/** One row: found by a key parameter (404 when missing, or made when saving) or new, given the specs. */
	static final class One extends Shaped<One> {
		private final String table;
		private final String key;
		private final String field;
		private final boolean upsert;
		private final String[] specs;

		One(String table, String key, String field, boolean upsert, String[] specs) {
			this.table = table;
			this.key = key;
			this.field = field;
			this.upsert = upsert;
			this.specs = specs;
		}

		@Override
		public JsonObject handle(Call c) {
			JsonObject row = key == null ? null : c.store.find(table, field, c.need(key));
			boolean fresh = row == null && (key == null || upsert);
			row = fresh ? new JsonObject() : Reply.need(row, table);
			fill(c, row, specs);
			if (fresh) {
				if (key != null) {
					row.addProperty(field, c.p(key));
				}
				row.addProperty("createTime", System.currentTimeMillis());
				c.store.insert(table, row);
			}
			return finish(c, Reply.ok(view.apply(c, row.deepCopy())), List.of(row));
		}
	}
}
