// Backend stand-in: the person page (personal center, detail pages, owned groups by page) and the mutual-aid endpoints (pre-order, donation and invoice pages).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;

final class PersonRoutes {
	private PersonRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("api/personalCenter", detail("users", "userId", "userId").view((c, u) -> {
			JsonObject viewer = c.user();
			String id = Store.text(u, "userId");
			boolean fan = viewer != null && !c.store.match("follows", "kind", "live", "userId",
					Store.text(viewer, "userId"), "targetId", id).isEmpty();
			return Reply.obj("person", Reply.obj("userId", u.get("userId"), "nickname", u.get("name"),
					"head_img", u.get("image"), "userType", u.get("userType"), "isFans", fan ? 1 : 0,
					"fansCount", Views.count(c, "follows", "kind", "live", "targetId", id)));
		}));
		// lastSortNum is the count of groups the app already shows: the page after them.
		Handler groups = list("imGroups").eq("userId", "owner_id").page("page", "pSize", 20).view(Views::group);
		r.put("Interface/getGroupsByOwner", c -> {
			int size = Math.max(1, c.num("pSize", 20));
			c.params.put("page", String.valueOf(c.num("lastSortNum", 0) / size + 1));
			return groups.handle(c);
		});
		r.put("user/detail", PersonRoutes::detailPage);
		r.put("api/payPreOperate", PersonRoutes::preOrder);
		r.put("webHtml/wdDonate", PersonRoutes::donations);
		r.put("webHtml/invoiceList", PersonRoutes::invoices);
	}

	/** tag=1: the user's courses; tag=2: the user's profile. */
	private static JsonObject detailPage(Call c) {
		JsonObject user = Reply.need(c.store.find("users", "userId", c.need("USERID")), "user");
		String name = Store.text(user, "name");
		StringBuilder body = new StringBuilder();
		if ("1".equals(c.p("tag"))) {
			for (JsonObject course : c.store.match("userCourses", "userId", Store.text(user, "userId"))) {
				body.append("<li>").append(SnsRoutes.esc(Store.text(course, "title"))).append(" (")
						.append(SnsRoutes.esc(Store.text(course, "lessons"))).append(" lessons)</li>");
			}
			return page("Courses of " + name, body.length() == 0 ? "<p>No courses yet.</p>" : "<ul>" + body + "</ul>");
		}
		body.append("<p>").append(SnsRoutes.esc(Store.text(user, "signature"))).append("</p><p>")
				.append(SnsRoutes.esc(Store.text(user, "province"))).append(" ").append(SnsRoutes.esc(Store.text(user, "city")))
				.append("</p><p>Level ").append(Store.whole(user, "level")).append("</p>");
		return page(name, body.toString());
	}

	/**
	 * A mutual-aid order for the project, frozen until paid or unfrozen: code "1", its out_trade_no and what the channel's
	 * client needs (orderType 1 WeChat: a prepay object; 2 Alipay: an order string); code "0" and
	 * msg otherwise.
	 */
	private static JsonObject preOrder(Call c) {
		try {
			JsonObject user = c.me();
			JsonObject project = Reply.need(c.store.find("huiaiProjects", "id", c.need("projectId")), "project");
			double amount = Call.parse(c.need("amount"));
			String type = c.need("orderType");
			if (amount <= 0 || !type.equals("1") && !type.equals("2")) {
				throw Reply.error(400, "invalid amount or pay type");
			}
			JsonObject order = c.store.insert("orders", fill(c, Reply.obj("userId", Store.text(user, "userId"),
					"subject", Store.text(project, "name"), "total_fee", String.format(Locale.ROOT, "%.2f", amount),
					"status", "frozen", "channel", type.equals("1") ? "wechat" : "alipay"),
					"projectId", "billType", "realName", "idCard", "relationship", "invoice"));
			String tradeNo = "HA" + Store.text(project, "id") + "-" + Store.text(order, "id");
			order.addProperty("out_trade_no", tradeNo);
			String prepay = "pp" + tradeNo;
			JsonElement body = type.equals("1")
					? Reply.obj("appid", "wx-standin", "partnerid", "standin", "prepayid", prepay,
							"noncestr", Integer.toHexString(prepay.hashCode()), "timestamp", System.currentTimeMillis() / 1000,
							"sign", Integer.toHexString((prepay + amount).hashCode()))
					: new JsonPrimitive("out_trade_no=" + tradeNo + "&total_fee=" + Store.text(order, "total_fee")
							+ "&subject=" + Store.text(project, "name") + "&notify_url=huiai/notify");
			JsonObject reply = Reply.ok(body);
			reply.addProperty("code", "1");
			reply.addProperty("out_trade_no", tradeNo);
			reply.addProperty("msg", "ok");
			return reply;
		} catch (Reply.Failure failure) {
			JsonObject reply = Reply.fail(failure.status, failure.getMessage());
			reply.addProperty("code", "0");
			reply.addProperty("msg", failure.getMessage());
			return reply;
		}
	}

	/** The signed-in user's donations of one status (1 raising, 2 funded, 3 closed). */
	private static JsonObject donations(Call c) {
		JsonObject user = c.user();
		if (user == null) {
			return page("My donations", "<p>Sign in to see your donations.</p>");
		}
		StringBuilder body = new StringBuilder();
		for (JsonObject donation : c.store.match("huiaiDonations", "userId", Store.text(user, "userId"),
				"status", c.p("status", "1"))) {
			JsonObject project = c.store.find("huiaiProjects", "id", Store.text(donation, "projectId"));
			body.append("<li>").append(SnsRoutes.esc(project == null ? "" : Store.text(project, "name"))).append(": ")
					.append(SnsRoutes.esc(Store.text(donation, "amount"))).append("</li>");
		}
		return page("My donations", body.length() == 0 ? "<p>No donations here.</p>" : "<ul>" + body + "</ul>");
	}

	/** The signed-in user's invoice titles. */
	private static JsonObject invoices(Call c) {
		JsonObject user = c.user();
		if (user == null) {
			return page("Invoices", "<p>Sign in to see your invoices.</p>");
		}
		StringBuilder body = new StringBuilder();
		for (JsonObject invoice : c.store.match("huiaiInvoices", "userId", Store.text(user, "userId"))) {
			body.append("<li>").append(SnsRoutes.esc(Store.text(invoice, "rise_name"))).append("</li>");
		}
		return page("Invoices", body.length() == 0 ? "<p>No invoices yet.</p>" : "<ul>" + body + "</ul>");
	}

	/** A page with the title as its heading. */
	private static JsonObject page(String title, String body) {
		return SnsRoutes.page(title, new StringBuilder("<h1>" + SnsRoutes.esc(title) + "</h1>" + body));
	}
}
