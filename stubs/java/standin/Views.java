// Backend stand-in: the row shapes several areas answer with (feed rows, accounts, circles, follow flags, counts).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BiFunction;

final class Views {
	private Views() {
	}

	/** A feed row as the list beans read it: view type by image count, footer, and what a tap opens. */
	static JsonObject feed(Call c, JsonObject row) {
		int images = row.has("image") ? row.getAsJsonArray("image").size() : 0;
		row.addProperty("viewType", images == 1 ? 11 : images == 3 ? 13 : 1);
		row.add("footView", Reply.obj("source", Store.text(row, "source"), "ctime", Store.whole(row, "pubTime"),
				"footType", 3));
		JsonObject invoke = Reply.obj("type", row.has("invokeType") ? Store.whole(row, "invokeType") : 10);
		for (String field : List.of("url", "srpId", "keyword", "interestName", "title")) {
			invoke.add(field, row.get(field));
		}
		row.add("invoke", invoke);
		return row;
	}

	/** A user as the signed-in user gets it back: all but the passwords. */
	static JsonObject account(Call c, JsonObject row) {
		row.remove("password");
		row.remove("payPassword");
		return row;
	}

	/** A user as others see it: no passwords, tokens or login ids. */
	static JsonObject person(Call c, JsonObject row) {
		for (String secret : List.of("token", "refreshToken", "openid", "mobile")) {
			row.remove(secret);
		}
		return account(c, row);
	}

	/** A circle with the signed-in user's subscription and role in it. */
	static JsonObject circle(Call c, JsonObject row) {
		JsonObject user = c.user();
		List<JsonObject> member = user == null ? List.of()
				: c.store.match("circleMembers", "interestId", Store.text(row, "id"), "userId", Store.text(user, "userId"));
		row.addProperty("subscribed", member.isEmpty() ? 0 : 1);
		row.addProperty("role", member.isEmpty() ? 0 : Store.whole(member.get(0), "role"));
		row.addProperty("memberNum", count(c, "circleMembers", "interestId", Store.text(row, "id")));
		return row;
	}

	/** An IM group row as the group lists show it: its members counted, its limit. */
	static JsonObject group(Call c, JsonObject row) {
		row.addProperty("currentMembers", count(c, "groupMembers", "gid", Store.text(row, "gid")));
		row.addProperty("maxGroupMembers", Store.whole(row, "max_members"));
		return row;
	}

	/** 1 when the user (of the userId parameter) follows the target of that kind, else 0. */
	static int follows(Call c, String kind, String targetId) {
		String userId = c.p("userId", c.p("userid"));
		return userId == null || c.store.match("follows", "userId", userId, "kind", kind, "targetId", targetId).isEmpty()
				? 0 : 1;
	}

	static int count(Call c, String table, String... fieldsAndValues) {
		return c.store.match(table, fieldsAndValues).size();
	}

	/** The rows matching the fields, each through the view, as a JSON array. */
	static JsonArray rows(Call c, String table, BiFunction<Call, JsonObject, JsonObject> view,
			String... fieldsAndValues) {
		JsonArray out = new JsonArray();
		c.store.match(table, fieldsAndValues).forEach(row -> out.add(view.apply(c, row.deepCopy())));
		return out;
	}

	/** The rows matching the fields as they are stored. */
	static JsonArray rows(Call c, String table, String... fieldsAndValues) {
		return rows(c, table, (call, row) -> row, fieldsAndValues);
	}
}
