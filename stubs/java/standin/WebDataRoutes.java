// Backend stand-in: web data endpoints (hot search, module settings, app lists, paid video pages, map marks, policies, account records, counters).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class WebDataRoutes {
	private static final String DFSY = "dfsy/yy.dfsy.";
	private static final String LSZG = "lszg/yy.lszg.";

	private WebDataRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("webdata/homepage.news5.6.groovy", list("blogs").where((c, row) -> !"hots".equals(c.p("type"))
				|| "1".equals(Store.text(row, "hot"))).view((c, row) -> {
					row.add("blogId", row.get("id"));
					return row;
				}).into("newsList"));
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

	/** Whether the user of userId is a member of the module of moduleUuid. */
	private static JsonObject vip(Call c) {
		String module = c.p("moduleUuid", c.p("typeId", ""));
		List<JsonObject> rows = c.store.match("vips", "userId", c.p("userId", ""), "moduleUuid", module);
		return Reply.obj("userId", c.p("userId"), "moduleUuid", module, "isVip", rows.isEmpty() ? 0 : 1,
				"expireTime", rows.isEmpty() ? null : rows.get(0).get("expireTime"), "pfAppName", c.p("pfAppName"));
	}
}
