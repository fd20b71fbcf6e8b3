// Backend stand-in: interest circle endpoints (circle info, members and roles, applications, recommendations, posts, favorites).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

final class InterestRoutes {
	private InterestRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("interest/interest.carte.info.groovy", detail("circles", "interest_id", "id").view(Views::circle));
		r.put("interest/prime.head.groovy", detail("circles", "srp_id", "srpId").view(Views::circle));
		r.put("interest/interest.freetrial.info.groovy", detail("circles", "interest_id", "id").view((c, row) ->
				Reply.obj("interestId", row.get("id"), "interestName", row.get("interestName"),
						"freeTrial", row.get("freeTrial"), "price", row.get("price"))));
		r.put("interest/srp.isamdin.groovy", detail("circles", "srpid", "srpId").view((c, row) -> Reply.obj(
				"srpId", row.get("srpId"), "keyword", c.p("keyword"), "isAdmin", row.has("adminUserId") ? 1 : 0)));
		r.put("webdata/cate.recommend.groovy", list("circles").where((c, row) -> c.store.match("circleMembers",
				"userId", c.p("userId", ""), "interestId", Store.text(row, "id")).isEmpty())
				.view(Views::circle).into("recommendList"));
		r.put("interest/member.interest.list.groovy", list("circles").where((c, row) -> member(c, row) != null
				&& !Store.text(row, "id").equals(c.p("interest_id"))).like("name", "interestName")
				.view(Views::circle).into("interestList"));
		r.put("interest/im.group.list.groovy", list("imGroups").eq("srp_id", "srpId")
				.after("last_sort_num", "sortNum", "psize", 20).into("groupList"));
		r.put("interest/interest.tags.list.groovy", list("tags").eq("srpId", "srpId").into("tagList"));
		r.put("interest/member.list.groovy", within("circles", "interest_id", "id", list("circleMembers")
				.eq("interest_id", "interestId").like("name", "nickname").page("pno", "psize", 20).into("memberList")));
		r.put("interest/member.role.groovy", within("circles", "interest_id", "id", c -> {
			JsonObject member = member(c, c.store.find("circles", "id", c.p("interest_id")));
			return Reply.ok(Reply.obj("interestId", c.p("interest_id"), "role", member == null ? 0 : Store.whole(member, "role")));
		}));
		r.put("interest/interest.member.personal.info.groovy", within("circles", "interest_id", "id", c -> {
			JsonObject member = Reply.need(member(c, c.store.find("circles", "id", c.p("interest_id"))), "member");
			JsonObject info = Views.person(c, c.me().deepCopy());
			member.entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
			return Reply.ok(info);
		}));
		r.put("interest/interest.apply.groovy", within("circles", "interest_id", "id", insert("applies",
				"!interest_id:interestId", "content", "nickname", "status=0", "@userId")));
		r.put("interest/interest.user.audit.status.groovy", within("circles", "interest_id", "id", c -> {
			List<JsonObject> applies = c.store.match("applies", "interestId", c.p("interest_id"),
					"userId", Store.text(c.me(), "userId"));
			return Reply.ok(Reply.obj("interestId", c.p("interest_id"),
					"status", applies.isEmpty() ? -1 : Store.whole(applies.get(applies.size() - 1), "status")));
		}));
		r.put("interest/member.interest.apply.list.groovy", list("applies").where((c, row) -> {
			JsonObject member = member(c, c.store.find("circles", "id", Store.text(row, "interestId")));
			return member != null && Store.num(member, "role") >= 2;
		}).page("pno", "psize", 20).into("applyList"));
		r.put("interest/member.mblog.list.groovy", list("blogs").eq("user_id", "userId")
				.eq("interest_id", "interestId", "0").page("pno", "psize", 10).view(Views::feed).into("mblogList"));
		r.put("interest/mentionblog.list.groovy", list("blogs").eq("interest_id", "interestId", "0")
				.where((c, row) -> List.of(Store.text(row, "mentions") == null ? new String[0]
						: Store.text(row, "mentions").split(",")).contains(Store.text(c.me(), "userId")))
				.page("pno", "psize", 10).view(Views::feed).into("mblogList"));
		r.put("interest/interest.private.invitation.groovy", within("circles", "interest_id", "id", InterestRoutes::invite));
		r.put("interest/sys.recommend.list.groovy", recommends("sys"));
		r.put("interest/user.recommend.list.groovy", recommends("user"));
		r.put("interest/user.recommend.info.groovy", detail("recommends", "recommend_id", "id"));
		r.put("interest/recommend.audit.groovy", update("recommends", "recommend_id", "id", "type:status",
				"from:auditFrom"));
		r.put("interest/reply.del.groovy", c -> {
			JsonObject reply = Reply.need(c.store.find("replies", "id", c.need("reply_id")), "reply");
			if (!Store.text(c.me(), "userId").equals(Store.text(reply, "userId"))) {
				throw Reply.error(403, "not your reply");
			}
			c.store.delete("replies", reply);
			return Reply.ok(Reply.obj("id", reply.get("id"), "deleted", true));
		});
		r.put("favorite/favorite.delete.groovy", link("favorites", false, "!url", "dataType", "@userId"));
	}

	private static Handler recommends(String source) {
		return list("recommends").eq("interest_id", "interestId").is("source", source)
				.after("last_id", "id", "psize", 10).into("recommendList");
	}

	/** The signed-in user's membership of the circle, or null. */
	private static JsonObject member(Call c, JsonObject circle) {
		JsonObject user = c.user();
		if (user == null || circle == null) {
			return null;
		}
		List<JsonObject> rows = c.store.match("circleMembers", "interestId", Store.text(circle, "id"),
				"userId", Store.text(user, "userId"));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Records an invitation to the circle for each friend of the friends array (ids, or objects with one). */
	private static JsonObject invite(Call c) {
		JsonArray invited = new JsonArray();
		for (JsonElement friend : JsonParser.parseString(c.need("friends")).getAsJsonArray()) {
			JsonElement id = friend.isJsonObject() ? friend.getAsJsonObject().get(
					friend.getAsJsonObject().has("userId") ? "userId" : "id") : friend;
			c.store.insert("invitations", fill(c, Reply.obj("userId", id.getAsString()),
					"interest_id:interestId", "invite_message:message", "opSource"));
			invited.add(id);
		}
		return Reply.ok(Reply.obj("interestId", c.p("interest_id"), "invited", invited));
	}
}
