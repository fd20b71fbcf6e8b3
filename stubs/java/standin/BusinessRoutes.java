// Backend stand-in: business community endpoints (organization home and feed, membership and VIP, profiles, IM groups, company search, SMS invites).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class BusinessRoutes {
	private static final String[] PERSON = {"name", "sex", "duty", "city", "trade", "companyId", "companyName",
		"phone", "phoneStatus", "wechart", "wechartStatus", "email", "emailStatus"};
	private static final String[] COMPANY = {"slogan", "introduce", "index_url", "logo"};

	private BusinessRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("ZsorgCli/indexhead", detail("orgs", "org_alias", "org_alias").view((c, org) -> {
			JsonObject member = member(c, org);
			return Reply.obj("info", org, "isvip", Reply.obj("isPay", member == null ? "0" : member.get("isPay")),
					"role", member == null ? 0 : Store.whole(member, "role"));
		}));
		// zorgtype 0 is the app's own feed (org_alias is its pfAppName): the posts of every organization.
		Handler feed = list("orgDynamics").where((c, row) -> "0".equals(c.p("zorgtype"))
				|| c.need("org_alias").equals(Store.text(row, "org_alias")))
				.after("livetime", "pubTime", null, 10).view(BusinessRoutes::dynamic).into("dynamic");
		Handler index = c -> {
			JsonObject reply = feed.handle(c);
			JsonArray page = Reply.body(reply).getAsJsonArray("dynamic");
			String last = page.size() == 0 ? c.p("livetime", "") : Store.text(page.get(page.size() - 1).getAsJsonObject(), "pubTime");
			reply.add("body", Reply.obj("img", Views.rows(c, "carousels", "place", c.p("org_alias")),
					"nav", Views.rows(c, "channels", "org_alias", c.p("org_alias")),
					"dynamic", Reply.obj("livetime", last, "activitytime", last, "dynamic", page)));
			return reply;
		};
		Handler orgIndex = within("orgs", "org_alias", "org_alias", index);
		r.put("ZsorgCli/indexlist", c -> "0".equals(c.p("zorgtype")) ? index.handle(c) : orgIndex.handle(c));
		r.put("ZsorgCli/vipinfo", detail("orgs", "org_alias", "org_alias").view((c, org) -> {
			JsonObject member = member(c, org);
			return Reply.obj("org_alias", org.get("org_alias"), "vipPrice", org.get("vipPrice"),
					"ordinary", "Member of " + Store.text(org, "organization"), "vipName", "VIP of " + Store.text(org, "organization"),
					"isvip", member != null && "2".equals(Store.text(member, "isPay")) ? 1 : 0,
					"year", member == null ? null : member.get("year"));
		}));
		r.put("ZsorgCli/joinvip", within("orgs", "org_alias", "org_alias", c -> {
			// isPay "2" (VIP) only after a paid order of the user: the pay stand-ins never pay one.
			if ("2".equals(c.p("isPay")) && c.store.match("orders", "userId", c.need("userid"), "status", "paid").isEmpty()) {
				throw Reply.error(402, "VIP not paid");
			}
			JsonObject member = member(c, c.store.find("orgs", "org_alias", c.p("org_alias")));
			if (member == null) {
				member = c.store.insert("orgMembers", Reply.obj("org_alias", c.p("org_alias"), "userId", c.need("userid"),
						"orgId", c.store.find("orgs", "org_alias", c.p("org_alias")).get("id"), "role", 0));
			}
			fill(c, member, "isPay", "year");
			LocalDate start = LocalDate.now();
			member.addProperty("memberStartTime", start.toString());
			member.addProperty("memberEndTime", "2".equals(c.p("isPay")) ? start.plusYears(c.num("year", 1)).toString() : "");
			return Reply.ok(member.deepCopy());
		}));
		r.put("ShangmaiApi/exitOrg", link("orgMembers", false, "!org_alias", "!userId"));
		r.put("ShangmaiApi/saveUserInfo", save("profiles", "userId", "userId", concat(concat(PERSON, COMPANY),
				"image_url", "pfAppName", "isUp")));
		r.put("ShangmaiApi/userInfo", detail("profiles", "viewUserid", "userId").view(BusinessRoutes::mineInfo));
		r.put("ShangmaiApi/companySearch", list("companies").like("company", "name").view((c, co) -> Reply.obj(
				"id", co.get("id"), "title", co.get("name"), "logo", co.get("logo"), "slogan", co.get("slogan"),
				"introduce", co.get("introduce"), "index_url", co.get("index_url"))));
		r.put("Interface/getPersonInfoType", list("personInfoTypes").eq("getPersonInfoType", "app").into("typeList"));
		r.put("Interface/chatlist", list("imGroups").eq("org_alias", "org_alias").page("page", null, 10).view(Views::group));
		r.put("Interface/checkUserImgroup", detail("imGroups", "gid", "gid").view((c, group) -> {
			boolean member = Views.count(c, "groupMembers", "gid", c.p("gid"), "userId", c.p("userId", "")) > 0;
			boolean applied = Views.count(c, "groupApplies", "gid", c.p("gid"), "userId", c.p("userId", "")) > 0;
			return Reply.obj("ismember", member ? 1 : 0, "reason", member ? "" : applied ? "applied"
					: Store.text(group, "entry_condtion"));
		}));
		r.put("Interface/getImGroupOrgInfo", detail("imGroups", "gid", "gid").view((c, group) -> {
			JsonObject org = c.store.find("orgs", "org_alias", Store.text(group, "org_alias"));
			List<JsonObject> member = c.store.match("groupMembers", "gid", c.p("gid"), "userId", c.p("userId", ""));
			group.add("org_name", org == null ? null : org.get("organization"));
			group.add("admin_username", org == null ? null : org.get("admin_username"));
			group.addProperty("role", member.isEmpty() ? "0" : Store.text(member.get(0), "role"));
			return Reply.obj("groupinfo", group, "navlist", Views.rows(c, "channels", "org_alias",
					Store.text(group, "org_alias")), "isOrgImgroup", org == null ? "0" : "1");
		}));
		r.put("Interface/imGroupMembers", within("imGroups", "gid", "gid", list("groupMembers").eq("gid", "gid")
				.into("memberList")));
		r.put("Interface/createImGroup", insert("imGroups", "!owerId:owner_id", "!org_alias", "openInvite:open_invite",
				"openCheck:open_check", "entryCondtion:entry_condtion", "!groupName:name", "max_members=200").also((c, reply, rows) -> {
					rows.get(0).add("gid", rows.get(0).get("id"));
					c.store.insert("groupMembers", Reply.obj("gid", rows.get(0).get("id"), "userId", c.p("owerId"), "role", "3"));
					Reply.body(reply).add("gid", rows.get(0).get("id"));
					reply.addProperty("msg", "created");
				}));
		r.put("Interface/saveImGroupEntryCondtion", update("imGroups", "gid", "gid", "openInvite:open_invite",
				"openCheck:open_check", "entryCondtion:entry_condtion"));
		r.put("Interface/submitImgroupCheck", within("imGroups", "gid", "gid", insert("groupApplies", "!gid", "!userId",
				"introduce", "status=0")));
		r.put("api/smsapi/batchToMsgList", BusinessRoutes::smsInvite);
	}

	/** The membership in the organization of the userid (or userId) parameter, or null. */
	private static JsonObject member(Call c, JsonObject org) {
		List<JsonObject> rows = c.store.match("orgMembers", "org_alias", Store.text(org, "org_alias"),
				"userId", c.p("userid", c.p("userId", "")));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * A saved profile as the member card reads it: person (with the account's avatar and the
	 * membership in the org_alias organization), company and organizations.
	 */
	private static JsonObject mineInfo(Call c, JsonObject profile) {
		JsonObject user = c.store.find("users", "userId", Store.text(profile, "userId"));
		JsonObject person = Reply.obj("userId", profile.get("userId"), "head_url",
				user != null && user.has("image") ? user.get("image") : profile.get("image_url"));
		JsonObject company = Reply.obj("title", profile.get("companyName"));
		List.of(PERSON).forEach(f -> person.add(f, profile.get(f)));
		List.of(COMPANY).forEach(f -> company.add(f, profile.get(f)));
		List<JsonObject> membership = c.store.match("orgMembers", "org_alias", c.p("org_alias", ""),
				"userId", Store.text(profile, "userId"));
		person.addProperty("isPay", membership.isEmpty() ? "0" : Store.text(membership.get(0), "isPay"));
		for (String f : List.of("memberStartTime", "memberEndTime")) {
			person.add(f, membership.isEmpty() ? null : membership.get(0).get(f));
		}
		JsonArray orgs = new JsonArray();
		c.store.match("orgMembers", "userId", Store.text(profile, "userId")).forEach(m -> {
			JsonObject org = c.store.find("orgs", "org_alias", Store.text(m, "org_alias"));
			if (org != null && (!c.has("org_alias") || c.p("org_alias").equals(Store.text(org, "org_alias")))) {
				orgs.add(Reply.obj("org_id", org.get("id"), "org_alias", org.get("org_alias"), "orgName",
						org.get("organization"), "org_logo", org.get("logo_url"), "member",
						Views.count(c, "orgMembers", "org_alias", Store.text(org, "org_alias")) + " members"));
			}
		});
		return Reply.obj("person", person, "company", company, "org", orgs);
	}

	/** A feed post with its organization's name, logo and verification, its time and cover. */
	private static JsonObject dynamic(Call c, JsonObject row) {
		JsonObject org = c.store.find("orgs", "org_alias", Store.text(row, "org_alias"));
		if (org != null) {
			row.add("organization", org.get("organization"));
			row.add("logo_url", org.get("logo_url"));
			row.addProperty("is_auth", "1".equals(Store.text(org, "is_auth")));
		}
		row.add("ctime", row.get("pubTime"));
		row.add("cover", row.get("picurl"));
		return row;
	}

	/** Records one invitation text per contact of the ulist JSON array. */
	private static JsonObject smsInvite(Call c) {
		c.userById(c.need("userid"));
		JsonArray sent = new JsonArray();
		for (JsonElement contact : JsonParser.parseString(c.need("ulist")).getAsJsonArray()) {
			c.store.insert("smsSends", fill(c, Reply.obj("to", contact), "userid:userId", "username", "appname",
					"pfappname", "plat_type"));
			sent.add(contact);
		}
		JsonObject reply = Reply.ok(Reply.obj("sent", sent));
		reply.addProperty("msg", "sent " + sent.size());
		return reply;
	}

	private static String[] concat(String[] first, String... more) {
		String[] all = Arrays.copyOf(first, first.length + more.length);
		System.arraycopy(more, 0, all, first.length, more.length);
		return all;
	}
}
