// Backend stand-in: logistics and racing endpoints (waybills, scans, exceptions, car types, driver auth, items, guesses, tags, groups).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonObject;

import java.util.Map;

final class LogisticsRoutes {
	private LogisticsRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("waybillapi/detail", detail("waybills", "waybillid", "id").view((c, w) -> Reply.obj(
				"transport", w.get("transport"), "orderInfo", w.get("orderInfo"), "degree", w.get("degree"),
				"jumpUrl", w.get("jumpUrl"))));
		r.put("orderapi/bangWaybill", update("waybills", "orderid", "orderid", "!bangWaybill:barcode",
				"user_id:binderId"));
		r.put("orderapi/scanLogis", detail("waybills", "waybillid", "id").view(LogisticsRoutes::scanned));
		Handler load = update("waybills", "waybillid", "id", "status=loading", "user_id:driverId")
				.view(LogisticsRoutes::scanned);
		r.put("orderapi/scavengingLoading", c -> {
			JsonObject reply = load.handle(c);
			if (c.has("degree")) {
				c.store.find("waybills", "id", c.p("waybillid")).getAsJsonArray("degree").add(c.p("degree"));
			}
			return reply;
		});
		r.put("orderapi/doUnusualAdd", insert("unusualOrders", "orderid", "waybillid", "!yt_user_id", "!content",
				"photo"));
		r.put("userapi/getCarType", c -> Reply.ok(Reply.obj("car_long", Views.rows(c, "carTypes", "kind", "long"),
				"car_type", Views.rows(c, "carTypes", "kind", "type"))));
		r.put("userapi/userAuth", save("auths", "user_id", "userId", "user_name", "user_role", "user_type",
				"card_photo", "realname", "card_number", "bussiness_image", "company_name", "company_address",
				"drving_license", "car_number", "car_type", "car_long", "car_load", "car_brand", "status=0"));
		r.put("userapi/doUserCarAdd", insert("cars", "!user_id:userId", "user_name", "drving_license", "!car_number",
				"car_type", "car_long", "car_load", "car_brand"));
		r.put("userapi/getUserInfo", detail("users", "user_id", "userId").view((c, u) -> {
			JsonObject auth = c.store.find("auths", "userId", Store.text(u, "userId"));
			JsonObject info = Views.person(c, u);
			info.addProperty("authStatus", auth == null ? -1 : Store.whole(auth, "status"));
			info.add("cars", Views.rows(c, "cars", "userId", Store.text(u, "userId")));
			return info;
		}));
		r.put("items/clubdetailapi", item("5"));
		r.put("items/driverdetailapi", item("4"));
		r.put("items/trackdetail", item("track"));
		r.put("Interface/getGroupInfo", detail("imGroups", "cid", "id"));
		r.put("Interface/indextaglist", list("indexTags").eq("pfAppName", "pfAppName").into("tablist"));
		r.put("GuessHome/getGuessImgs", list("guessImgs"));
		r.put("GuessHome/guesslist", list("guesses").eq("cg_id", "cg_id", "0").page("page", null, 10).into("guesslist")
				.also((c, reply, rows) -> Reply.body(reply).add("categorys", Views.rows(c, "guessCategories"))));
		r.put("GuessHome/detail", c -> {
			JsonObject guess = Reply.need(c.store.find("guesses", "id", c.need("guess_id")), "guess");
			return SnsRoutes.page(Store.text(guess, "title"), new StringBuilder("<h1>")
					.append(SnsRoutes.esc(Store.text(guess, "title"))).append("</h1><p>")
					.append(SnsRoutes.esc(Store.text(guess, "description"))).append("</p><p>Odds ")
					.append(SnsRoutes.esc(Store.text(guess, "odds"))).append(", reward pool ")
					.append(SnsRoutes.esc(Store.text(guess, "total_reward"))).append("</p>"));
		});
	}

	/** An item of one kind by id; 404 for an id of another kind. */
	private static Handler item(String ctype) {
		return detail("items", "id", "id").view((c, row) -> {
			if (!ctype.equals(Store.text(row, "ctype"))) {
				throw Reply.error(404, "no such item");
			}
			return row;
		});
	}

	/** A scanned waybill: its order, status and what the scanner may do next (invokeType). */
	private static JsonObject scanned(Call c, JsonObject w) {
		return Reply.obj("waybillid", w.get("id"), "orderid", w.get("orderid"), "status", w.get("status"),
				"invokeType", "loading".equals(Store.text(w, "status")) ? 2 : 1, "orderInfo", w.get("orderInfo"));
	}
}
