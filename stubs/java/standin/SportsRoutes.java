// Backend stand-in: sports and short-video endpoints (players, competitions, matches, videos, up-votes, follows, reports).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class SportsRoutes {
	private static final String GDSJ = "mcp/gdsj/gdsj.";

	private SportsRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put(GDSJ + "userr.account.groovy", detail("users", "userId", "userId").view((c, u) -> Reply.obj(
				"userId", u.get("userId"), "playId", u.has("playId") ? u.get("playId").getAsString() : "0")));
		r.put(GDSJ + "player.info.groovy", detail("players", "playerId", "id").view((c, row) -> followed(c, row, "player")));
		r.put(GDSJ + "competition.info.groovy", detail("competitions", "competitionId", "id")
				.view((c, row) -> followed(c, row, "competition")));
		r.put(GDSJ + "follow.player.groovy", toggle("follows", "followType", "1", "!userId", "!playerId:targetId",
				"kind=player"));
		r.put(GDSJ + "follow.competition.groovy", toggle("follows", "followType", "1", "!userId",
				"!competitionId:targetId", "kind=competition"));
		r.put(GDSJ + "navigation.groovy", list("navigation").into("navList"));
		r.put(GDSJ + "match.list.groovy", list("matches").eq("competitionId", "competitionId")
				.eq("matchType", "matchType", "0").where((c, row) -> !c.has("playerId")
						|| row.getAsJsonArray("playerIds").contains(new JsonPrimitive(c.p("playerId"))))
				.after("matchTime", "matchTime", "count", 10).into("matchlist"));
		r.put(GDSJ + "dynamic.info.groovy", detail("videos", "videoId", "id").view(SportsRoutes::video));
		r.put(GDSJ + "dynamic.list.groovy", list("videos").where((c, row) -> !"users".equals(c.p("type"))
				|| c.need("userId").equals(Store.text(row, "userId")))
				.view(SportsRoutes::dynamic)
				.after("createTime", "createTime", "count", 20).into("dynamic").also((c, reply, rows) -> {
					reply.add("dynamic", Reply.body(reply).get("dynamic"));
					reply.addProperty("userDynamicCount", rows.size());
				}));
		r.put(GDSJ + "dynamic.hots.list.groovy", list("videos").where((c, row) -> Store.num(row, "watchNum") >= 100)
				.after("createTime", "createTime", "count", 20).into("dynamic"));
		r.put(GDSJ + "upvote.list.groovy", list("upvotes").eq("url", "url").after("doGoodTime", "doGoodTime", "count", 20)
				.into("upvoteList"));
		r.put("WebApi/addWatchNum", c -> {
			JsonObject video = Reply.need(c.store.find("videos", "id", c.need("videoId")), "video");
			video.addProperty("watchNum", Store.whole(video, "watchNum") + 1);
			return Reply.ok(Reply.obj("videoId", video.get("id"), "watchNum", video.get("watchNum")));
		});
		r.put("WebApi/deleteVideo", c -> {
			JsonObject video = Reply.need(c.store.find("videos", "id", c.need("VideoId")), "video");
			if (!c.need("UserId").equals(Store.text(video, "userId"))) {
				throw Reply.error(403, "not your video");
			}
			c.store.delete("videos", video);
			return coded(Reply.ok(Reply.obj("videoId", video.get("id"), "deleted", true)));
		});
		Handler report = insert("reports", "!userId", "reUserId", "!videoId", "!reportCause");
		r.put("WebApi/report", within("videos", "videoId", "id", c -> coded(report.handle(c))));
		r.put("WebApi/PageViewLog", insert("pageViews", "userId", "match_id:itemId", "item_id:itemId",
				"data_type:dataType", "type"));
		r.put("WebApi/getGroupInfo", list("imGroups").eq("player_id", "playerId").into("groupInfo"));
	}

	/** A done write as the parsers that read the root "code" want it: "1". */
	private static JsonObject coded(JsonObject reply) {
		reply.addProperty("code", "1");
		reply.addProperty("msg", "ok");
		return reply;
	}

	private static JsonObject followed(Call c, JsonObject row, String kind) {
		row.addProperty("isFollow", Views.follows(c, kind, Store.text(row, "id")));
		return row;
	}

	/** A video of a list: its id as videoId, its author's name and avatar, and its watch count as followNum. */
	private static JsonObject dynamic(Call c, JsonObject row) {
		JsonObject author = c.store.find("users", "userId", Store.text(row, "userId"));
		row.add("videoId", row.get("id"));
		row.add("nickName", author == null ? null : author.get("name"));
		row.add("userLogo", author == null ? null : author.get("image"));
		row.addProperty("followNum", String.valueOf(Store.whole(row, "watchNum")));
		return row;
	}

	/** A video with its author, whether the viewer follows the author, and its newest up-votes. */
	private static JsonObject video(Call c, JsonObject row) {
		JsonObject author = c.store.find("users", "userId", Store.text(row, "userId"));
		row.add("nickname", author == null ? null : author.get("name"));
		row.add("user_logo", author == null ? null : author.get("image"));
		String viewer = c.p("userId");
		row.addProperty("isfollow", viewer != null && !VideoRoutes.follows(c, viewer, Store.text(row, "userId")).isEmpty() ? 1 : 0);
		JsonArray upvotes = Views.rows(c, "upvotes", "url", Store.text(row, "videoUrl"));
		row.addProperty("upvoteNum", upvotes.size());
		JsonArray newest = new JsonArray();
		for (int i = upvotes.size() - 1; i >= 0 && newest.size() < 6; i--) {
			newest.add(upvotes.get(i));
		}
		row.add("upvoteList", newest);
		return row;
	}
}
