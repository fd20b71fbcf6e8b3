// Backend stand-in: web data endpoints (home feed channels, search, hot search, module settings, app lists, paid video pages, map marks, policies, account records, counters).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class WebDataRoutes {
	private static final String DFSY = "dfsy/yy.dfsy.";
	private static final String LSZG = "lszg/yy.lszg.";

	private WebDataRoutes() {
	}

	static void register(Map<String, Handler> r) {
		Handler hots = list("blogs").where((c, row) -> "1".equals(Store.text(row, "hot"))).view((c, row) -> {
			row.add("blogId", row.get("id"));
			if (!row.has("invokeType")) {
				row.addProperty("invokeType", 24);
			}
			return row;
		}).into("newsList");
		r.put("webdata/homepage.news5.6.groovy", c -> "hots".equals(c.p("type")) ? hots.handle(c) : homeList(c));
		r.put("webdata/homepage.paged.groovy", WebDataRoutes::homeList);
		r.put("search/yunyue.search.content.groovy", WebDataRoutes::searchContent);
		r.put("WebApi/getModuleProperty", detail("modules", "module_uuid", "module_uuid"));
		r.put("mcp/webdata/sy.applys.groovy", list("apps").eq("module_uuid", "module_uuid", "0").into("applyList"));
		r.put("Interface/domainData", list("domains").into("domainList"));
		r.put("volunteer/volunteercnts", list("volunteerActs").into("actList").also((c, reply, rows) ->
				Reply.body(reply).addProperty("count", rows.size())));
		r.put("mcp/count/visit.num.groovy", c -> {
			c.user();
			JsonObject visit = c.store.find("visits", "sign_id", c.need("sign_id"));
			if (visit == null) {
				visit = c.store.insert("visits", Reply.obj("sign_id", c.p("sign_id"), "visitNum", 0));
			}
			visit.addProperty("visitNum", Store.whole(visit, "visitNum") + 1);
			return Reply.ok(visit.deepCopy());
		});
		r.put(DFSY + "page.info.groovy", detail("dfsyPages", "pfAppName", "pfAppName"));
		r.put(DFSY + "getvip.info.groovy", c -> Reply.ok(vip(c)));
		r.put(DFSY + "getvedio.info.groovy", detail("dfsyVideos", "vedioId", "id").view((c, row) -> {
			JsonObject vip = vip(c);
			row.addProperty("canPlay", "1".equals(Store.text(row, "free")) || vip.get("isVip").getAsInt() == 1 ? 1 : 0);
			row.addProperty("timeSpan", c.p("timeSpan"));
			return row;
		}));
		r.put(LSZG + "getmarks.list.groovy", c -> {
			JsonArray cates = new JsonArray();
			c.store.table("markCategories").forEach(cate -> cates.add(Reply.obj("name", cate.get("name"),
					"marksList", Views.rows(c, "marks", "cateId", Store.text(cate, "id")))));
			return Reply.ok(Reply.obj("cateList", cates));
		});
		r.put(LSZG + "getsearch.map.list.groovy", list("marks").like("searchWord", "title", "address")
				.page("pageNum", "psize", 20).into("searchList"));
		r.put(LSZG + "getsearch.content.list.groovy", list("policies").like("searchWord", "policyTitle", "content")
				.after("displayorder", "displayorder", "psize", 20).into("searchList"));
		r.put("Interface/myAccount", list("accountRecords").eq("zUserId", "userId")
				.where((c, row) -> !c.has("startTime") || Store.text(row, "time").compareTo(c.p("startTime")) >= 0)
				.where((c, row) -> !c.has("endTime") || Store.text(row, "time").compareTo(c.p("endTime")) <= 0)
				.page("page", null, 20).into("recordList").also((c, reply, rows) -> Reply.body(reply).add(
						"accountBalance", c.userById(c.need("zUserId")).get("balance"))));
	}

	/**
	 * A page of the home feed channel of the type parameter, newest first: with lastId the rows
	 * older than it; without, the rows newer than indexId (the newest one the client shows), and
	 * the channel's pinned (topList, pinned rows are marked localTop) and focus rows.
	 */
	private static JsonObject homeList(Call c) {
		String channel = c.need("type");
		long lastId = (long) Call.parse(c.p("lastId"));
		long indexId = (long) Call.parse(c.p("indexId"));
		List<JsonObject> rows = newestFirst(c.store.match("homeNews", "channel", channel));
		JsonArray top = new JsonArray();
		JsonArray focus = new JsonArray();
		List<JsonObject> news = new ArrayList<>();
		for (JsonObject row : rows) {
			if ("1".equals(Store.text(row, "top"))) {
				JsonObject pinned = Views.feed(c, row.deepCopy());
				pinned.addProperty("localTop", true);
				top.add(pinned);
			} else if ("1".equals(Store.text(row, "focus"))) {
				focus.add(Views.feed(c, row.deepCopy()));
			} else if (lastId > 0 ? Store.whole(row, "id") < lastId : Store.whole(row, "id") > indexId) {
				news.add(row);
			}
		}
		JsonObject body = Reply.obj("topList", lastId > 0 ? new JsonArray() : top,
				"focusList", lastId > 0 ? new JsonArray() : focus);
		return page(c, body, news);
	}

	/**
	 * Search results for the keyword: rows of the feed whose title or keyword has it, of this app
	 * only when sl names the app; pinned matches go above the list (topList) on the first page.
	 */
	private static JsonObject searchContent(Call c) {
		String keyword = c.need("keyword").toLowerCase();
		long lastId = (long) Call.parse(c.p("lastId"));
		JsonArray top = new JsonArray();
		List<JsonObject> news = new ArrayList<>();
		for (JsonObject row : newestFirst(c.store.table("homeNews"))) {
			boolean match = Store.text(row, "title").toLowerCase().contains(keyword)
					|| keyword.equals(Store.text(row, "keyword"));
			if (!match || c.has("sl") && !c.p("sl").equals(Store.text(row, "app"))) {
				continue;
			}
			if ("1".equals(Store.text(row, "top"))) {
				if (lastId == 0) {
					top.add(Views.feed(c, row.deepCopy()));
				}
			} else if (lastId == 0 || Store.whole(row, "id") < lastId) {
				news.add(row);
			}
		}
		return page(c, Reply.obj("topList", top), news);
	}

	private static List<JsonObject> newestFirst(List<JsonObject> rows) {
		List<JsonObject> sorted = new ArrayList<>(rows);
		sorted.sort(Comparator.comparingLong((JsonObject row) -> Store.whole(row, "id")).reversed());
		return sorted;
	}

	/** The first psize (20) rows as the body's newsList; hasMore when more follow. */
	private static JsonObject page(Call c, JsonObject body, List<JsonObject> rows) {
		int size = c.num("psize", 20) > 0 ? c.num("psize", 20) : 20;
		JsonArray list = new JsonArray();
		rows.stream().limit(size).forEach(row -> list.add(Views.feed(c, row.deepCopy())));
		body.add("newsList", list);
		JsonObject reply = Reply.ok(body);
		Reply.head(reply).addProperty("hasMore", rows.size() > size);
		return reply;
	}

	/** Whether the user of userId is a member of the module of moduleUuid. */
	private static JsonObject vip(Call c) {
		String module = c.p("moduleUuid", c.p("typeId", ""));
		List<JsonObject> rows = c.store.match("vips", "userId", c.p("userId", ""), "moduleUuid", module);
		return Reply.obj("userId", c.p("userId"), "moduleUuid", module, "isVip", rows.isEmpty() ? 0 : 1,
				"expireTime", rows.isEmpty() ? null : rows.get(0).get("expireTime"), "pfAppName", c.p("pfAppName"));
	}
}
