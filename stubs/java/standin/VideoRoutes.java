// Backend stand-in: short-video interactions (comments and their counts, up-votes) and the member page's profile.
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class VideoRoutes {
	private static final String INTERACTION = "mcp/interaction/";
	/** The most hot comments shown over the latest, those with at least one like. */
	private static final int HOT = 3;

	private VideoRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put(INTERACTION + "comment.list.groovy", list("comments").eq("url", "url").after("lastId", "id", "pageSize", 5)
				.view(VideoRoutes::comment).into("commentList").also((c, reply, rows) -> {
					JsonArray hot = new JsonArray();
					if (Call.parse(c.p("lastId")) == 0 && "1".equals(c.p("withHot"))) {
						rows.stream().filter(row -> Store.num(row, "good_num") > 0)
								.sorted(Comparator.comparingDouble((JsonObject row) -> Store.num(row, "good_num")).reversed())
								.limit(HOT).forEach(row -> hot.add(comment(c, row.deepCopy())));
					}
					Reply.body(reply).add("hotList", hot);
				}));
		r.put(INTERACTION + "comment.count.groovy", c -> {
			String url = c.need("url");
			JsonObject user = c.user();
			String uid = user == null ? null : Store.text(user, "userId");
			return Reply.ok(Reply.obj("upCount", Views.count(c, "upvotes", "url", url),
					"downCount", Views.count(c, "downvotes", "url", url),
					"commentsCount", Views.count(c, "comments", "url", url),
					"hasUp", uid != null && Views.count(c, "upvotes", "url", url, "userId", uid) > 0,
					"hasDown", uid != null && Views.count(c, "downvotes", "url", url, "userId", uid) > 0,
					"hasFavorited", uid != null && Views.count(c, "favorites", "url", url, "userId", uid) > 0));
		});
		r.put(INTERACTION + "upvote.groovy", c -> {
			JsonObject user = c.me();
			String url = c.need("url");
			String table = "2".equals(c.p("opType")) ? "downvotes" : "upvotes";
			String uid = Store.text(user, "userId");
			if (!c.store.match(table, "url", url, "userId", uid).isEmpty()) {
				throw Reply.error(700, "already done");
			}
			c.store.insert(table, Reply.obj("url", url, "userId", user.get("userId"), "userNickName", user.get("name"),
					"userLogo", user.get("image"), "doGoodTime", System.currentTimeMillis()));
			return Reply.ok(Reply.obj("url", url, "count", Views.count(c, table, "url", url)));
		});
		r.put(INTERACTION + "comment.add.groovy", c -> {
			JsonObject user = c.me();
			String content = c.p("content", "").trim();
			if (content.isEmpty() && !c.has("images")) {
				throw Reply.error(400, "empty comment");
			}
			JsonObject row = fill(c, new JsonObject(), "!url", "type", "images", "replyId", "title");
			row.addProperty("content", content);
			row.add("userId", user.get("userId"));
			row.add("nickname", user.get("name"));
			row.add("image_url", user.get("image"));
			row.addProperty("good_num", "0");
			row.addProperty("create_time", System.currentTimeMillis());
			c.store.insert("comments", row);
			return Reply.ok(Reply.obj("comment_id", row.get("id")));
		});
		r.put("mcp/gdsj/gdsj.person.info.groovy", c -> {
			JsonObject person = c.userById(c.need("viewerUid"));
			String uid = Store.text(person, "userId");
			String viewer = c.p("userId");
			return Reply.ok(Reply.obj("userId", uid, "nickname", Store.text(person, "name"),
					"head_img", Store.text(person, "image"), "signature", Store.text(person, "signature"),
					"followers", follows(c, null, uid).size(), "following", follows(c, uid, null).size(),
					"isFans", viewer != null && !follows(c, viewer, uid).isEmpty() ? 1 : 0));
		});
	}

	/** A comment row as the app's comment bean reads it: its id under comment_id. */
	private static JsonObject comment(Call c, JsonObject row) {
		row.add("comment_id", row.get("id"));
		return row;
	}

	/**
	 * The person follows (of a user, kind "user" or a live follow, kind "live") from the follower to the
	 * followed; a null side matches anyone.
	 */
	static List<JsonObject> follows(Call c, String follower, String followed) {
		return c.store.table("follows").stream()
				.filter(row -> "user".equals(Store.text(row, "kind")) || "live".equals(Store.text(row, "kind")))
				.filter(row -> follower == null || follower.equals(Store.text(row, "userId")))
				.filter(row -> followed == null || followed.equals(Store.text(row, "targetId")))
				.collect(Collectors.toList());
	}
}
