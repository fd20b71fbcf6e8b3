// Backend stand-in: first-run guide endpoints (recommended topics, first subscription, guide images, special recommendations).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class GuideRoutes {
	private GuideRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("guide/recommend.srp.groovy", list("circles").where(GuideRoutes::notSubscribed)
				.view((c, row) -> Reply.obj("srpId", row.get("srpId"), "keyword", row.get("keyword"),
						"interestName", row.get("interestName"), "image", row.get("interestLogo")))
				.into("srpList"));
		r.put("guide/first.login.subscribe.groovy", GuideRoutes::subscribeModule);
		r.put("guide/guide.image.groovy", list("guideImages").eq("machineType", "machineType")
				.view((c, row) -> Reply.obj("id", row.get("id"), "title", row.get("title"),
						"width", c.num("rwidth", 480), "height", c.num("rheight", 854),
						"url", "http://127.0.0.1:8090/img/guide-" + Store.text(row, "id") + "-"
								+ c.num("rwidth", 480) + "x" + c.num("rheight", 854) + ".png"))
				.into("imageList"));
		r.put("special/recommend.list.groovy", list("specials").where(GuideRoutes::notSubscribed).page("page", null, 10));
	}

	/** Rows the signed-in user has not subscribed to yet (all without a user). */
	private static boolean notSubscribed(Call c, JsonObject row) {
		JsonObject user = c.user();
		return user == null || c.store.match("subscriptions", "userId", Store.text(user, "userId"),
				"srpId", Store.text(row, "srpId")).isEmpty();
	}

	/** Subscribes the signed-in user to the circles of a module ("0": every circle). */
	private static JsonObject subscribeModule(Call c) {
		String userId = Store.text(c.me(), "userId");
		String module = c.p("module_uuid", "0");
		JsonArray added = new JsonArray();
		for (JsonObject circle : c.store.table("circles")) {
			String srpId = Store.text(circle, "srpId");
			if (("0".equals(module) || module.equals(Store.text(circle, "moduleUuid")))
					&& c.store.match("subscriptions", "userId", userId, "srpId", srpId).isEmpty()) {
				c.store.insert("subscriptions", Reply.obj("userId", userId, "srpId", srpId, "moduleUuid", module));
				added.add(srpId);
			}
		}
		return Reply.ok(Reply.obj("module_uuid", module, "subscribed", added));
	}
}
