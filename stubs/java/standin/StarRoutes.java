// Backend stand-in: star endpoints (star info and search, follow and unfollow, star check, star dynamics).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonObject;

import java.util.Map;

final class StarRoutes {
	private static final String GCTV = "mcp/gctv/";

	private StarRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put(GCTV + "star.info.groovy", detail("stars", "starId", "id").view((c, row) -> {
			row.addProperty("isFollow", Views.follows(c, "star", Store.text(row, "id")));
			row.addProperty("fansNum", Views.count(c, "follows", "kind", "star", "targetId", Store.text(row, "id")));
			return row;
		}));
		r.put(GCTV + "search.list.groovy", list("stars").like("keyword", "name", "intro").into("starList"));
		r.put(GCTV + "star.follow.groovy", within("stars", "starId", "id",
				link("follows", true, "!userId", "!starId:targetId", "kind=star")));
		r.put(GCTV + "star.unfollow.groovy", link("follows", false, "!userId", "!starId:targetId", "kind=star"));
		r.put(GCTV + "dynamic.add.groovy", within("stars", "starId", "id", insert("starDynamics", "!starId", "starName",
				"!description", "picurls", "!userId", "userName", "vc")));
		r.put(GCTV + "dynamic.del.groovy", delete("starDynamics", "dynamicId", "id"));
		r.put(GCTV + "dynamic.detail.groovy", detail("starDynamics", "dynamicId", "id"));
		r.put(GCTV + "dynamic.list.groovy", list("starDynamics").eq("starId", "starId")
				.where((c, row) -> Store.num(row, "id") > Call.parse(c.p("firstId")))
				.after("lastId", "id", "pageSize", 10).into("dynamicList"));
		r.put("mobile/checkStarByUserId", c -> {
			JsonObject star = c.store.find("stars", "userId", c.need("userid"));
			JsonObject reply = Reply.ok(new JsonObject());
			reply.addProperty("is_star", star == null ? "0" : "1");
			reply.addProperty("starId", star == null ? "" : Store.text(star, "id"));
			return reply;
		});
	}
}
