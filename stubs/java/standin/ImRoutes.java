// Backend stand-in: the IM layer's group and friend endpoints (a user's groups, a group with its members, joining and removing members, a member, friends, deleting a friend).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class ImRoutes {
	private ImRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("im/group.info", detail("imGroups", "gid", "gid").view(ImRoutes::group));
		r.put("im/group.mine", list("imGroups").where((c, g) -> !c.store.match("groupMembers", "gid",
				Store.text(g, "gid"), "userId", c.uid("userId")).isEmpty()).size(null, 100).view(ImRoutes::group)
				.into("list"));
		r.put("im/group.operate", within("imGroups", "gid", "gid", ImRoutes::operate));
		r.put("im/member.info", c -> {
			List<JsonObject> rows = c.store.match("groupMembers", "gid", c.need("gid"), "userId", c.need("memberId"));
			return Reply.ok(member(c, Reply.need(rows.isEmpty() ? null : rows.get(0), "member")));
		});
		r.put("im/friend.list", list("users").where((c, u) -> friendship(c, c.uid("userId"), Store.text(u, "userId"))
				.size() > 0).size(null, 500).view((c, u) -> Reply.obj("chat_id", Store.whole(u, "userId"),
						"nick_name", u.get("name"), "avatar", u.get("image"))).into("list"));
		r.put("im/friend.delete", c -> {
			List<JsonObject> rows = friendship(c, c.need("uid1"), c.need("uid2"));
			if (rows.isEmpty()) {
				throw Reply.error(404, "no such friend");
			}
			rows.forEach(row -> c.store.delete("friends", row));
			return Reply.ok(Reply.obj("chat_id", c.p("uid2"), "deleted", true));
		});
	}

	/**
	 * Type 2 adds the users of the ids list (comma separated) as members; type 3 removes them, which
	 * only the group's owner may do for others. Answers with the group as it is then.
	 */
	private static JsonObject operate(Call c) {
		JsonObject group = c.store.find("imGroups", "gid", c.p("gid"));
		String type = c.need("type");
		String[] ids = c.need("ids").split(",");
		for (String id : ids) {
			c.userById(id);
			List<JsonObject> rows = c.store.match("groupMembers", "gid", c.p("gid"), "userId", id);
			if ("2".equals(type) && rows.isEmpty()) {
				c.store.insert("groupMembers", Reply.obj("gid", c.p("gid"), "userId", id, "role", "1",
						"remark", c.p("remark", "")));
			} else if ("3".equals(type)) {
				if (!id.equals(c.uid("userId")) && !Store.text(group, "owner_id").equals(c.uid("userId"))) {
					throw Reply.error(403, "only the owner removes members");
				}
				rows.forEach(row -> c.store.delete("groupMembers", row));
			} else if (!"2".equals(type)) {
				throw Reply.error(400, "unknown type " + type);
			}
		}
		return Reply.ok(group(c, group.deepCopy()));
	}

	/** A group as the IM keeps it, with its members. */
	private static JsonObject group(Call c, JsonObject row) {
		JsonArray members = new JsonArray();
		c.store.match("groupMembers", "gid", Store.text(row, "gid")).forEach(m -> members.add(member(c, m)));
		return Reply.obj("group_id", Store.whole(row, "gid"), "name", row.get("name"), "avatar", row.get("avatar"),
				"owner_id", Store.whole(row, "owner_id"), "org_alias", row.get("org_alias"), "member_count",
				members.size(), "members", members);
	}

	/** A member as the IM keeps it: the user's names and picture, and the role. */
	private static JsonObject member(Call c, JsonObject row) {
		JsonObject user = c.store.find("users", "userId", Store.text(row, "userId"));
		return Reply.obj("group_id", Store.whole(row, "gid"), "member_id", Store.whole(row, "userId"),
				"member_name", user == null ? null : user.get("name"), "nick_name", user == null ? null
						: user.get("userName"), "member_avatar", user == null ? null : user.get("image"),
				"role", Store.whole(row, "role"));
	}

	/** The friends rows between the two users, either way round. */
	private static List<JsonObject> friendship(Call c, String one, String other) {
		List<JsonObject> rows = c.store.match("friends", "uid1", one, "uid2", other);
		rows.addAll(c.store.match("friends", "uid1", other, "uid2", one));
		return rows;
	}
}
