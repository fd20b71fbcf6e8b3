// Backend stand-in: community endpoints (feeds, blog detail and footer, likes, complaints, circles by category, organizations).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class CommunityRoutes {
	private CommunityRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("detail/blog.detail.main.groovy", detail("blogs", "blogId", "id").view((c, row) -> {
			JsonObject user = c.user();
			row.addProperty("isLike", user != null && !c.store.match("likes", "userId", Store.text(user, "userId"),
					"url", Store.text(row, "url")).isEmpty() ? 1 : 0);
			return Views.feed(c, row);
		}));
		r.put("detail/blog.detail.foot.groovy", detail("blogs", "blogId", "id").view((c, row) -> Reply.obj(
				"blogId", row.get("id"), "likeNum", row.get("likeNum"),
				"replyList", Views.rows(c, "replies", "blogId", Store.text(row, "id")))));
		r.put("detail/srp.detail.foot.groovy", detail("circles", "srpId", "srpId").view((c, row) -> Reply.obj(
				"srpId", row.get("srpId"), "keyword", row.get("keyword"), "interestName", row.get("interestName"),
				"subscribeNum", Views.count(c, "subscriptions", "srpId", Store.text(row, "srpId")),
				"blogNum", Views.count(c, "blogs", "srpId", Store.text(row, "srpId")))));
		r.put("detail/template.path.groovy", list("templates").into("templateList"));
		r.put("news/complaints.groovy", insert("complaints", "!url", "srp_id:srpId", "keyword", "type", "@userId"));
		r.put("news/disLike.groovy", insert("dislikes", "!url", "blog_id:blogId", "interest_id:interestId", "disLike",
				"channel", "type", "@userId"));
		r.put("interest/dolike.groovy", CommunityRoutes::like);
		r.put("interest/category.groovy", list("categories").into("categoryList"));
		r.put("interest/category.child.groovy", list("circles").eq("cateId", "cateId").after("lastId", "id", null, 20)
				.view(Views::circle).into("interestList"));
		r.put("community/community.interest.groovy", c -> Reply.ok(circles(c, c.need("user_id"))));
		r.put("community/community.homepage.groovy", list("blogs").eq("srpId", "srpId").eq("tagId", "tagId", "0")
				.page("pno", "psize", 10).view(Views::feed).into("newsList"));
		r.put("community/community.news.list.groovy", list("blogs").after("lastId", "id", null, 10)
				.view(Views::feed).into("contentList").also(CommunityRoutes::homeBlocks));
		r.put("interest/prime5.3.mblog.list.groovy", list("blogs").eq("srpId", "srpId")
				.eq("interest_id", "interestId", "0").eq("tagId", "tagId", "0").page("pno", "psize", 10)
				.view(Views::feed).into("newsList").also(CommunityRoutes::primeBlocks));
		r.put("MobileApi/addOrg", CommunityRoutes::addOrg);
		r.put("MobileApi/getMembersInfo", within("orgs", "orgId", "id", list("orgMembers").eq("orgId", "orgId")
				.into("memberList").also((c, reply, rows) -> Reply.body(reply).addProperty("isMember",
						rows.stream().anyMatch(m -> c.p("userid", "").equals(Store.text(m, "userId"))) ? 1 : 0))));
		r.put("MobileApi/getNumsInfo", detail("orgs", "orgId", "id").view(CommunityRoutes::orgNums));
	}

	/** Likes the page of the url for the signed-in user, counting it on the blog of that url. */
	private static JsonObject like(Call c) {
		String userId = Store.text(c.me(), "userId");
		String url = c.need("url");
		JsonObject blog = c.store.find("blogs", "url", url);
		boolean fresh = c.store.match("likes", "userId", userId, "url", url).isEmpty();
		if (fresh) {
			c.store.insert("likes", fill(c, Reply.obj("userId", userId), "url", "srpid:srpId", "srpword:keyword",
					"main_title:title", "blog_user_id:blogUserId"));
			if (blog != null) {
				blog.addProperty("likeNum", Store.whole(blog, "likeNum") + 1);
			}
		}
		return Reply.ok(Reply.obj("state", 1, "changed", fresh, "likeNum", blog == null ? 0 : Store.whole(blog, "likeNum")));
	}

	/** The circles the user joined, and the rest as recommendations. */
	private static JsonObject circles(Call c, String userId) {
		JsonArray mine = new JsonArray();
		JsonArray others = new JsonArray();
		for (JsonObject circle : c.store.table("circles")) {
			boolean joined = !c.store.match("circleMembers", "userId", userId, "interestId", Store.text(circle, "id"))
					.isEmpty();
			JsonObject row = Views.circle(c, circle.deepCopy());
			row.addProperty("subscribed", joined ? 1 : 0);
			(joined ? mine : others).add(row);
		}
		return Reply.obj("myInterestList", mine, "recommendInterestList", others);
	}

	/** The community home's first page also carries its carousel, hot blogs, circles and a guess. */
	private static void homeBlocks(Call c, JsonObject reply, List<JsonObject> rows) {
		if (c.has("lastId")) {
			return;
		}
		JsonObject body = Reply.body(reply);
		body.add("carouselImageList", Views.rows(c, "carousels", "place", "community"));
		body.add("hotBlogList", Views.rows(c, "blogs", Views::feed, "hot", "1"));
		JsonObject circles = circles(c, c.user() == null ? "" : Store.text(c.user(), "userId"));
		body.add("myCommunityList", circles.get("myInterestList"));
		body.add("recommendInterestList", circles.get("recommendInterestList"));
		body.add("guess", new JsonObject());
	}

	/** A circle's post list also carries its pinned and focus posts (first page) and its ads. */
	private static void primeBlocks(Call c, JsonObject reply, List<JsonObject> rows) {
		JsonObject body = Reply.body(reply);
		JsonArray top = new JsonArray();
		JsonArray focus = new JsonArray();
		if (c.num("pno", 1) <= 1) {
			rows.stream().filter(row -> "1".equals(Store.text(row, "top"))).forEach(row -> top.add(Views.feed(c, row.deepCopy())));
			rows.stream().filter(row -> "1".equals(Store.text(row, "focus"))).forEach(row -> focus.add(Views.feed(c, row.deepCopy())));
		}
		body.add("topList", top);
		body.add("focusList", focus);
		body.add("adList", Views.rows(c, "ads", "srpId", c.p("srpId", "")));
	}

	/** Adds the listed users (or the caller) to an organization. */
	private static JsonObject addOrg(Call c) {
		JsonObject org = Reply.need(c.store.find("orgs", "id", c.need("orgId")), "org");
		JsonArray added = new JsonArray();
		for (String userId : c.need("userid").split(",")) {
			if (c.store.match("orgMembers", "orgId", c.p("orgId"), "userId", userId).isEmpty()) {
				c.store.insert("orgMembers", fill(c, Reply.obj("orgId", c.p("orgId"), "org_alias", org.get("org_alias"),
						"userId", userId), "actType", "username", "nickname", "lat", "lng"));
				added.add(userId);
			}
		}
		return Reply.ok(Reply.obj("orgId", org.get("id"), "added", added,
				"memberNum", Views.count(c, "orgMembers", "orgId", c.p("orgId"))));
	}

	/** An organization's counts and links: topics, activities, group chats and members. */
	private static JsonObject orgNums(Call c, JsonObject org) {
		String id = Store.text(org, "id");
		String alias = Store.text(org, "org_alias");
		String base = "http://127.0.0.1:8090/org/" + alias + "/";
		return Reply.obj("topic", Reply.obj("topicNum", org.get("topicNum"), "topicUrl", base + "topic"),
				"act", Reply.obj("actNum", org.get("actNum"), "actUrl", base + "act"),
				"group", Reply.obj("groupNum", Views.count(c, "imGroups", "org_alias", alias), "groupUrl", base + "group"),
				"member", Reply.obj("memberNum", Views.count(c, "orgMembers", "orgId", id), "memberUrl", base + "member"),
				"orgLogo", org.get("logo_url"), "orgName", org.get("organization"), "orgDetailUrl", base + "detail",
				"actType", c.p("actType"));
	}
}
