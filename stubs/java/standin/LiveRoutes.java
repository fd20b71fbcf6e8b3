// Backend stand-in: live endpoints (IM signature, live lists, collections and tickets, reminders, meeting passwords, replays and comments, follows and fans, member cards and roles, shop, gifts and coins, series, push and play addresses, the "mine" menu).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class LiveRoutes {
	private static final String LIVE = "live/";

	private LiveRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put(LIVE + "sign", live(LiveRoutes::sign));
		r.put(LIVE + "list", live(list("lives").eq("srpId", "srpId").eq("liveStatus", "liveStatus")
				.after("sortInfo.createTime", "createTime", "pageSize", 10).view(LiveRoutes::row).into("liveList")
				.also((c, reply, rows) -> {
					JsonArray forecasts = Views.rows(c, "lives", (call, live) -> viewType(row(call, live), 20000),
							"liveStatus", "0");
					Reply.body(reply).add("rollImgList", Views.rows(c, "liveBanners"));
					Reply.body(reply).addProperty("foreshowCount", forecasts.size());
					Reply.body(reply).add("foreshowViewList", forecasts);
				})));
		r.put(LIVE + "collection/list", live(list("lives").where(held("liveCollects", "foreshowId", "foreshowId"))
				.after("sortInfo.createTime", "createTime", "pageSize", 20)
				.view((c, row) -> viewType(row(c, row), 10004)).into("liveList")));
		r.put(LIVE + "ticket/list", live(list("lives").where(held("liveTickets", "foreshowId", "foreshowId"))
				.after("sortInfo.createTime", "createTime", "pageSize", 20).view(LiveRoutes::row).into("liveList")));
		r.put(LIVE + "series/focus/list", live(list("liveSeries").where(held("liveSeriesFollows", "serieId", "liveSerieId"))
				.after("sortInfo.createTime", "createTime", "pageSize", 20).view(LiveRoutes::serie).into("liveList")));
		r.put(LIVE + "collect", live(within("lives", "foreshowId", "foreshowId",
				toggle("liveCollects", "type", "1", "!userId", "!foreshowId"))));
		r.put(LIVE + "foreshow/remind", live(within("lives", "foreshowId", "foreshowId",
				toggle("liveReminds", "remind", "1", "!userId", "!foreshowId"))));
		r.put(LIVE + "foreshow/status", live(c -> {
			JsonObject live = hosted(c);
			fill(c, live, "!status:liveStatus", "message");
			return Reply.ok(Reply.obj("foreshowId", live.get("foreshowId"), "liveStatus", live.get("liveStatus")));
		}));
		r.put(LIVE + "meet/password", live(LiveRoutes::meetPassword));
		r.put(LIVE + "review/list", live(list("lives").eq("userId", "hostId").is("liveStatus", "3")
				.after("sortInfo.createTime", "createTime", "pageSize", 10)
				.view((c, row) -> {
					JsonObject review = row(c, row);
					review.addProperty("isPrivate", Store.whole(row, "chargeType") == 3 ? 1 : 0);
					return review;
				}).into("liveList")));
		r.put(LIVE + "review/delete", live(LiveRoutes::deleteReview));
		r.put(LIVE + "comment/list", live(list("liveComments").eq("foreshowId", "foreshowId")
				.where((c, row) -> Store.num(row, "timeSpan") >= Call.parse(c.p("timeSpan")))
				.since(null, "timeSpan", "pageSize", 20).into("commentList")));
		Handler follow = toggle("follows", "operation", "add", "!userId", "!followUserId:targetId", "kind=live");
		r.put(LIVE + "follow", live(c -> {
			c.userById(c.need("followUserId"));
			JsonObject reply = done(follow.handle(c));
			if ("add".equals(c.p("operation")) && !c.store.match("follows", "kind", "live", "userId", c.p("followUserId"),
					"targetId", c.need("userId")).isEmpty()) {
				Reply.body(reply).addProperty("status", 2);
			}
			return reply;
		}));
		r.put(LIVE + "fans/list", live(list("follows").is("kind", "live")
				.where((c, row) -> c.need("userId").equals(Store.text(row, "1".equals(c.p("type")) ? "userId" : "targetId")))
				.after("lastId", "id", "pageSize", 20).view(LiveRoutes::fan).into("list")));
		r.put(LIVE + "user/info", live(LiveRoutes::memberCard));
		Handler role = toggle("liveRoles", "operation", "add", "!liveId", "!memberUserId:userId");
		r.put(LIVE + "role", live(c -> {
			c.userById(c.need("memberUserId"));
			manager(c, false);
			return done(role.handle(c));
		}));
		Handler silence = link("liveSilences", true, "!liveId", "!memberUserId:userId");
		r.put(LIVE + "silence", live(c -> {
			c.userById(c.need("memberUserId"));
			manager(c, true);
			return done(silence.handle(c));
		}));
		r.put(LIVE + "shop/list", live(list("liveGoods").eq("hostId", "hostId").size(null, 50).into("goodList")));
		r.put(LIVE + "gift/list", live(list("liveGifts").size(null, 50).into("list")));
		r.put(LIVE + "gift/send", live(LiveRoutes::sendGift));
		r.put(LIVE + "balance", live(c -> Reply.ok(Reply.obj("sybCount", Store.num(wallet(c), "coins")))));
		r.put(LIVE + "series/buy", live(c -> {
			if ("2".equals(c.p("goodsType"))) {
				Reply.need(c.store.find("lives", "foreshowId", c.need("serieId")), "live");
			} else {
				Reply.need(c.store.find("liveSeries", "liveSerieId", c.need("serieId")), "series");
			}
			throw Reply.error(402, "payment not completed");
		}));
		r.put(LIVE + "series/list", live(LiveRoutes::series));
		r.put(LIVE + "series/focus", live(within("liveSeries", "serieId", "liveSerieId", c -> {
			boolean on = "1".equals(c.p("forshowType"));
			link("liveSeriesFollows", on, "!userId", "!serieId").handle(c);
			return Reply.ok(Reply.obj("userForeshowStatus", on ? 1 : 0));
		})));
		r.put(LIVE + "push/url", live(c -> {
			JsonObject live = hosted(c);
			return Reply.ok(Reply.obj("liveId", live.get("liveId"), "chatId", "chat-" + Store.text(live, "foreshowId"),
					"rtmpUrl", "rtmp://127.0.0.1/live/" + Store.text(live, "liveId")));
		}));
		r.put(LIVE + "video/url", live(c -> {
			JsonObject live = Reply.need(c.store.find("lives", "playUrl", c.need("url")), "live");
			return Reply.ok(Reply.obj("url", live.get("playUrl"), "version", c.p("version")));
		}));
		r.put(LIVE + "mine/list", live(list("liveMineMenu").size(null, 50).into("mylist")));
		r.put(LIVE + "star/list", live(list("lives").eq("starId", "starId").after("sortInfo.createTime", "createTime",
				"pageSize", 10).view(LiveRoutes::row).into("liveList")));
		r.put(LIVE + "room/info", live(LiveRoutes::roomInfo));
		r.put(LIVE + "meet/create", live(LiveRoutes::createMeeting));
		r.put(LIVE + "group/join", live(c -> done(insert("liveGroupJoins", "!userId", "liveId", "interestId", "gid", "!type").handle(c))));
		r.put(LIVE + "search", live(LiveRoutes::search));
	}

	/** Decodes the live body before the handler runs; see decode. */
	private static Handler live(Handler handler) {
		return c -> {
			decode(c);
			return handler.handle(c);
		};
	}

	/**
	 * The live body: lv_c is the JSON of the parameters, AES-128-CBC encrypted (PKCS5 padding) with
	 * the key lv_c_us and the first 16 characters of lv_c_random as IV, then Base64. Its entries
	 * become parameters ("sortInfo.createTime" for a nested one). lv_c_us, the start of the MD5 of the
	 * user id, names the user when no userId is given.
	 */
	static void decode(Call c) {
		String key = c.need("lv_c_us");
		JsonObject json;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(c.need("lv_c_random").substring(0, 16).getBytes(StandardCharsets.UTF_8)));
			byte[] plain = cipher.doFinal(Base64.getDecoder().decode(c.need("lv_c")));
			json = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (GeneralSecurityException | IllegalArgumentException | IndexOutOfBoundsException e) {
			throw Reply.error(400, "undecodable live body");
		}
		json.entrySet().forEach(e -> put(c, e.getKey(), e.getValue()));
		if (!c.has("userId")) {
			for (JsonObject user : c.store.table("users")) {
				if (md5(Store.text(user, "userId")).startsWith(key)) {
					c.params.put("userId", Store.text(user, "userId"));
				}
			}
		}
	}

	private static void put(Call c, String name, JsonElement value) {
		if (value.isJsonPrimitive()) {
			c.params.put(name, value.getAsString());
		} else if (value.isJsonObject()) {
			c.params.put(name, value.toString());
			value.getAsJsonObject().entrySet().forEach(e -> put(c, name + "." + e.getKey(), e.getValue()));
		} else if (value.isJsonArray()) {
			c.params.put(name, value.toString());
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user's IM signature: a known user's last one, or a new one when asked for (immediately 1) or none exists. */
	private static JsonObject sign(Call c) {
		String userId = Store.text(c.userById(c.need("userId")), "userId");
		JsonObject sign = c.store.find("liveSigns", "userId", userId);
		if (sign == null || "1".equals(c.p("immediately"))) {
			if (sign != null) {
				c.store.delete("liveSigns", sign);
			}
			sign = c.store.insert("liveSigns", Reply.obj("userId", userId,
					"signId", "sig-" + userId + "-" + Long.toString(System.nanoTime(), 36)));
		}
		return Reply.ok(Reply.obj("signId", sign.get("signId")));
	}

	/** A live as the list models read it: its anchor, room, sort info and the user's reminder. */
	static JsonObject row(Call c, JsonObject row) {
		JsonObject host = c.store.find("users", "userId", Store.text(row, "hostId"));
		if (host != null) {
			row.add("anchorInfo", Reply.obj("userId", host.get("userId"), "nickname", host.get("name"),
					"userImage", host.get("image"), "liveId", row.get("liveId"),
					"fansCount", Views.count(c, "follows", "kind", "live", "targetId", Store.text(host, "userId")),
					"followCount", Views.count(c, "follows", "kind", "live", "userId", Store.text(host, "userId"))));
		}
		row.add("liveRoom", Reply.obj("roomId", row.get("roomId"), "avRoomId", row.get("roomId"),
				"watchCount", row.get("watchCount")));
		row.add("sortInfo", Reply.obj("createTime", row.get("createTime")));
		String userId = c.p("userId");
		row.addProperty("isHost", userId != null && userId.equals(Store.text(row, "hostId")) ? 1 : 0);
		row.addProperty("isOpenRemind", userId == null || c.store.match("liveReminds", "userId", userId,
				"foreshowId", Store.text(row, "foreshowId")).isEmpty() ? 0 : 1);
		row.addProperty("serverCurrentTime", System.currentTimeMillis());
		row.remove("password");
		return row;
	}

	/** Rows the user of the userId parameter has a row of the table for, whose field names the row's field. */
	private static BiPredicate<Call, JsonObject> held(String table, String field, String rowField) {
		return (c, row) -> !c.store.match(table, "userId", c.need("userId"), field, Store.text(row, rowField)).isEmpty();
	}

	/** A series as the list models read it (viewType and invokeType 10003, its id as foreshowId) with its live count. */
	private static JsonObject serie(Call c, JsonObject row) {
		row.add("foreshowId", row.get("liveSerieId"));
		row.addProperty("liveNum", c.store.match("lives", "serieId", Store.text(row, "liveSerieId")).size());
		row.addProperty("invokeType", 10003);
		return viewType(row, 10003);
	}

	private static JsonObject viewType(JsonObject row, int viewType) {
		row.addProperty("viewType", viewType);
		return row;
	}

	/** A follow or fans row: the other user and whether they follow each other (2) or not (1 followed, 100 a fan not followed back). */
	private static JsonObject fan(Call c, JsonObject row) {
		boolean following = "1".equals(c.p("type"));
		String other = Store.text(row, following ? "targetId" : "userId");
		JsonObject user = c.store.find("users", "userId", other);
		boolean mutual = !c.store.match("follows", "kind", "live", "userId", following ? other : c.p("userId"),
				"targetId", following ? c.p("userId") : other).isEmpty();
		return Reply.obj("id", row.get("id"), "userId", Long.parseLong(other), "nickname", user == null ? null : user.get("name"),
				"userImage", user == null ? null : user.get("image"), "followType", mutual ? 2 : following ? 1 : 100);
	}

	/** The live of the foreshowId parameter, when the user of the userId parameter hosts it (403 otherwise). */
	private static JsonObject hosted(Call c) {
		JsonObject live = Reply.need(c.store.find("lives", "foreshowId", c.need("foreshowId")), "live");
		if (!c.need("userId").equals(Store.text(live, "hostId"))) {
			throw Reply.error(403, "not the host of this live");
		}
		return live;
	}

	/** 403 unless the user of the userId parameter hosts the live of the liveId parameter (or, when admins may, is its admin). */
	private static void manager(Call c, boolean admins) {
		JsonObject live = Reply.need(c.store.find("lives", "liveId", c.need("liveId")), "live");
		String userId = c.need("userId");
		if (!userId.equals(Store.text(live, "hostId"))
				&& !(admins && !c.store.match("liveRoles", "liveId", c.p("liveId"), "userId", userId).isEmpty())) {
			throw Reply.error(403, "not allowed in this live");
		}
	}

	/** The key to a password live: status 1 with the key when the password is right, status 0 otherwise. */
	private static JsonObject meetPassword(Call c) {
		JsonObject live = Reply.need(c.store.find("lives", "foreshowId", c.need("foreshowId")), "live");
		boolean right = c.need("password").equals(Store.text(live, "password"));
		return Reply.ok(Reply.obj("status", right ? 1 : 0,
				"key", right ? "key-" + Store.text(live, "foreshowId") + "-" + Long.toString(System.nanoTime(), 36) : ""));
	}

	/** Drops the live from the user's collection, or deletes the user's own past live. */
	private static JsonObject deleteReview(Call c) {
		String userId = c.need("userId");
		List<JsonObject> collected = c.store.match("liveCollects", "userId", userId, "foreshowId", c.need("foreshowId"));
		if (!collected.isEmpty()) {
			collected.forEach(row -> c.store.delete("liveCollects", row));
		} else {
			c.store.delete("lives", hosted(c));
		}
		return Reply.ok(Reply.obj("foreshowId", c.p("foreshowId"), "deleted", true));
	}

	/** A member's role in the live, counts and signature, and the viewer's own role. */
	private static JsonObject memberCard(Call c) {
		JsonObject member = c.userById(c.need("memberUserId"));
		String memberId = Store.text(member, "userId");
		String liveId = c.p("liveId");
		int charm = 0;
		for (JsonObject gift : c.store.match("liveGiftsSent", "hostId", memberId)) {
			charm += (int) (Store.num(gift, "giftPrice") * Store.num(gift, "giftCount"));
		}
		return Reply.ok(Reply.obj("role", role(c, liveId, memberId), "myRole", role(c, liveId, c.need("userId")),
				"charmCount", charm,
				"followCount", Views.count(c, "follows", "kind", "live", "userId", memberId),
				"fansCount", Views.count(c, "follows", "kind", "live", "targetId", memberId),
				"isFollow", c.store.match("follows", "kind", "live", "userId", c.p("userId"), "targetId", memberId).isEmpty() ? 0 : 1,
				"signature", member.get("signature")));
	}

	/** A user's role in the live: 1 its host, 2 one of its admins, 3 a viewer. */
	private static int role(Call c, String liveId, String userId) {
		JsonObject live = c.store.find("lives", "liveId", liveId);
		if (live != null && userId.equals(Store.text(live, "hostId"))) {
			return 1;
		}
		return c.store.match("liveRoles", "liveId", liveId, "userId", userId).isEmpty() ? 3 : 2;
	}

	/** Pays a gift (sent once at least) from the user's coins: status 1 and the new balance, or status 0 when the coins are short. */
	private static JsonObject sendGift(Call c) {
		JsonObject gift = Reply.need(c.store.find("liveGifts", "giftId", c.need("giftId")), "gift");
		int count = Math.max(1, c.num("giftCount", 1));
		JsonObject wallet = wallet(c);
		double price = Store.num(gift, "giftPrice") * count;
		boolean paid = Store.num(wallet, "coins") >= price;
		if (paid) {
			wallet.addProperty("coins", Store.num(wallet, "coins") - price);
			c.store.insert("liveGiftsSent", Reply.obj("userId", c.p("userId"), "hostId", c.need("hostId"), "liveId",
					c.p("liveId"), "giftId", gift.get("giftId"), "giftPrice", gift.get("giftPrice"), "giftCount", count));
		}
		JsonObject sent = gift.deepCopy();
		sent.addProperty("giftCount", count);
		return Reply.ok(Reply.obj("status", paid ? 1 : 0, "giftInfo", sent,
				"userInfo", Reply.obj("userId", c.p("userId"), "sybCount", Store.num(wallet, "coins"))));
	}

	/** The coins of the user of the userId parameter (404 for an unknown user, none yet reads as 0). */
	private static JsonObject wallet(Call c) {
		String userId = Store.text(c.userById(c.need("userId")), "userId");
		JsonObject wallet = c.store.find("liveWallets", "userId", userId);
		return wallet != null ? wallet : c.store.insert("liveWallets", Reply.obj("userId", userId, "coins", 0));
	}

	/** A series, with the user's follow state, and a page of its lives. */
	private static JsonObject series(Call c) {
		JsonObject serie = Reply.need(c.store.find("liveSeries", "liveSerieId", c.need("serieId")), "series").deepCopy();
		serie.addProperty("userForeshowStatus", c.store.match("liveSeriesFollows", "userId", c.p("userId"),
				"serieId", c.p("serieId")).isEmpty() ? 0 : 1);
		serie.addProperty("liveNum", c.store.match("lives", "serieId", c.p("serieId")).size());
		JsonObject reply = list("lives").eq("serieId", "serieId").after("sortInfo.createTime", "createTime", "pageSize", 10)
				.view(LiveRoutes::row).into("liveList").handle(c);
		Reply.body(reply).add("liveSerieInfo", serie);
		return reply;
	}

	/**
	 * A room as the user enters it: its host, and its record (title and share address, pay terms,
	 * play address or replay parts, state) with the room's columns from liveRooms. A password live
	 * (chargeType 3) needs the key its right password got (403 otherwise); a paid one (chargeType 1)
	 * plays only for a user with a ticket in liveTickets.
	 */
	private static JsonObject roomInfo(Call c) {
		String foreshowId = c.need("foreshowId");
		JsonObject live = Reply.need(c.store.find("lives", "foreshowId", foreshowId), "live").deepCopy();
		long charge = Store.whole(live, "chargeType");
		if (charge == 3 && !c.p("key", "").startsWith("key-" + foreshowId + "-")) {
			throw Reply.error(403, "this live needs its password");
		}
		JsonObject host = Reply.need(c.store.find("users", "userId", Store.text(live, "hostId")), "host");
		JsonObject room = c.store.find("liveRooms", "foreshowId", foreshowId);
		room = room == null ? new JsonObject() : room;
		String userId = c.p("userId");
		long status = Store.whole(live, "liveStatus");
		boolean paid = charge != 1 || !c.store.match("liveTickets", "userId", userId, "foreshowId", foreshowId).isEmpty();
		JsonObject record = Reply.obj("title", live.get("title"), "shortUrl", live.get("shortUrl"),
				"liveMode", charge == 1 ? 3 : 1, "sybPrice", Store.whole(room, "sybPrice"),
				"viewAuthority", paid ? 1 : 0,
				"collection", !c.store.match("liveCollects", "userId", userId, "foreshowId", foreshowId).isEmpty(),
				"introductionUrl", live.get("url"), "timeSpan", Store.whole(live, "timeSpan"),
				"isOpenRemind", c.store.match("liveReminds", "userId", userId, "foreshowId", foreshowId).isEmpty() ? 0 : 1,
				"pgcStatus", status == 3 ? 2 : status, "beginTime", live.get("beginTime"),
				"serverCurrentTime", System.currentTimeMillis(), "playUrl", live.get("playUrl"), "msg", "",
				"tryTime", Store.whole(room, "tryTime"), "brief", room.get("brief"));
		record.add("liveRecordUrl", room.has("recordUrls") ? room.get("recordUrls") : new JsonArray());
		return Reply.ok(Reply.obj("host", Reply.obj("userId", host.get("userId"), "nickname", host.get("name"),
				"userImage", host.get("image"), "liveId", live.get("liveId")), "record", record,
				"columns", room.has("columns") ? room.get("columns") : new JsonArray()));
	}

	/**
	 * A live to come of the user's own: free (limitType 0), paid at the ticket price (1, with its
	 * price in liveRooms) or behind a six-digit password (2).
	 */
	private static JsonObject createMeeting(Call c) {
		String userId = Store.text(c.userById(c.need("userId")), "userId");
		long limit = c.num("limitType", 0);
		long next = 1;
		for (JsonObject row : c.store.table("lives")) {
			next = Math.max(next, Store.whole(row, "foreshowId") + 1);
		}
		JsonObject live = Reply.obj("foreshowId", next, "liveId", "L" + next, "title", c.need("title"),
				"beginTime", (long) Call.parse(c.p("beginTime", String.valueOf(System.currentTimeMillis()))),
				"createTime", System.currentTimeMillis(), "liveStatus", 0, "chargeType", limit == 1 ? 1 : limit == 2 ? 3 : 0,
				"foreshowType", c.num("foreshowType", 2), "hostId", userId, "roomId", next, "watchCount", 0,
				"viewType", 10001, "invokeType", 10004, "playUrl", "rtmp://127.0.0.1/live/L" + next);
		if (limit == 2) {
			live.addProperty("password", c.need("livePassword"));
		}
		c.store.insert("lives", live);
		c.store.insert("liveRooms", Reply.obj("foreshowId", String.valueOf(next), "brief", c.p("brief"),
				"sybPrice", limit == 1 ? (long) Call.parse(c.need("ticketPrice")) : 0, "tryTime", 0));
		return Reply.ok(Reply.obj("foreshowId", String.valueOf(next)));
	}

	/** The series (groupList) and lives (liveList) whose title holds the keyword. */
	private static JsonObject search(Call c) {
		String keyword = c.need("keyword").toLowerCase();
		JsonArray groups = new JsonArray();
		for (JsonObject serie : c.store.table("liveSeries")) {
			if (Store.text(serie, "title").toLowerCase().contains(keyword)) {
				groups.add(serie(c, serie.deepCopy()));
			}
		}
		JsonArray lives = new JsonArray();
		for (JsonObject live : c.store.table("lives")) {
			if (Store.text(live, "title").toLowerCase().contains(keyword)) {
				lives.add(Reply.obj("viewType", 10005, "invokeType", live.get("invokeType"), "foreshowId", live.get("foreshowId"),
						"title", live.get("title"), "liveThumb", live.get("liveThumb"), "beginTime", live.get("beginTime"),
						"chargeType", live.get("chargeType")));
			}
		}
		return Reply.ok(Reply.obj("groupList", groups, "liveList", lives));
	}

	/** The reply of a change that went through: its body with status 1. */
	private static JsonObject done(JsonObject reply) {
		Reply.body(reply).addProperty("status", 1);
		return reply;
	}
}
