// Backend stand-in: the social groups web pages (my groups, group square, create a group) and the live plugin's update info and file.
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

final class SnsRoutes {
	/** Hands a tap on an element with data-click to the app's bridge (window.app), a url starting with "/" made whole. */
	private static final String BRIDGE = "<script>document.addEventListener('click',function(e){"
			+ "var a=e.target.closest('[data-click]');if(!a)return;e.preventDefault();var c=JSON.parse(a.getAttribute('data-click'));"
			+ "if(c.url&&c.url.charAt(0)=='/')c.url=location.origin+c.url;app.onJSClick(JSON.stringify(c));});</script>";

	private SnsRoutes() {
	}

	static void register(Map<String, Kinds.Handler> r) {
		r.put("ZsorgCli/myzsorg", SnsRoutes::myGroups);
		r.put("ZsorgCli/zsorgsquare", SnsRoutes::square);
		r.put("ZsorgCli/showzsorg", SnsRoutes::create);
		r.put("sdk/plugin/update", c -> {
			JsonObject newest = null;
			for (JsonObject row : c.store.match("plugins", "packageName", c.need("packageName"))) {
				newest = newest == null || Store.whole(row, "id") > Store.whole(newest, "id") ? row : newest;
			}
			JsonObject plugin = Reply.need(newest, "plugin").deepCopy();
			plugin.addProperty("md5", md5(pluginFile(plugin)));
			return Reply.ok(plugin);
		});
		r.put("sdk/plugin/file", c -> raw("application/vnd.android.package-archive",
				pluginFile(Reply.need(c.store.find("plugins", "id", c.need("id")), "plugin"))));
	}

	/** A page or file to send as it is (StandInServer sends a reply with "raw" so). */
	static JsonObject raw(String type, String text) {
		return Reply.obj("raw", text, "type", type);
	}

	/** The groups the user of the page's token belongs to, each with its chat groups. */
	private static JsonObject myGroups(Call c) {
		JsonObject user = signedIn(c);
		StringBuilder body = new StringBuilder("<h1>My groups on " + esc(c.p("org_alias", "")) + "</h1>");
		if (user == null) {
			body.append("<p>Sign in to see your groups.</p>");
		} else {
			List<JsonObject> memberships = c.store.match("orgMembers", "userId", Store.text(user, "userId"));
			for (JsonObject member : memberships) {
				JsonObject org = c.store.find("orgs", "org_alias", Store.text(member, "org_alias"));
				if (org != null) {
					body.append("<div>").append(home(org)).append("<ul>");
					for (JsonObject group : c.store.match("imGroups", "org_alias", Store.text(org, "org_alias"))) {
						body.append("<li>").append(link(Reply.obj("isInterestGroup", true, "interest_id", Store.text(group, "gid"),
								"interest_name", Store.text(group, "name")), Store.text(group, "name"))).append("</li>");
					}
					body.append("</ul></div>");
				}
			}
			if (memberships.isEmpty()) {
				body.append("<p>You have not joined a group yet.</p>");
			}
		}
		return page("My groups", body);
	}

	/** Every group with its member count, and the page that creates one. */
	private static JsonObject square(Call c) {
		StringBuilder body = new StringBuilder("<h1>Group square of " + esc(c.p("org_alias", "")) + "</h1>");
		for (JsonObject org : c.store.table("orgs")) {
			body.append("<div>").append(home(org)).append(" <span>Members: ")
					.append(Views.count(c, "orgMembers", "org_alias", Store.text(org, "org_alias"))).append("</span><p>")
					.append(esc(Store.text(org, "slogan"))).append("</p></div>");
		}
		body.append("<p>").append(link(Reply.obj("url", "/ZsorgCli/showzsorg?op=add", "title", "Create a group"),
				"Create a group")).append("</p>");
		return page("Group square", body);
	}

	/** op=add: the form; op=save: a new group (organization, org_alias) whose admin is the signed-in user. */
	private static JsonObject create(Call c) {
		JsonObject user = signedIn(c);
		if (user == null) {
			return page("Create a group", new StringBuilder("<p>Sign in to create a group.</p>"));
		}
		if (!"save".equals(c.p("op"))) {
			return page("Create a group", new StringBuilder("<form method=\"post\" action=\"showzsorg\">"
					+ "<input type=\"hidden\" name=\"op\" value=\"save\"><p>Name <input name=\"organization\"></p>"
					+ "<p>Alias <input name=\"org_alias\"></p><p>Slogan <input name=\"slogan\"></p>"
					+ "<button type=\"submit\">Create</button></form>"));
		}
		String alias = c.need("org_alias");
		if (c.store.find("orgs", "org_alias", alias) != null) {
			return page("Create a group", new StringBuilder("<p>The alias " + esc(alias) + " is taken.</p>"));
		}
		JsonObject org = c.store.insert("orgs", Kinds.fill(c, Reply.obj("org_alias", alias, "organization",
				c.need("organization"), "is_auth", "0", "admin_username", Store.text(user, "userName")), "slogan"));
		c.store.insert("orgMembers", Reply.obj("orgId", Store.text(org, "id"), "org_alias", alias,
				"userId", Store.text(user, "userId"), "nickname", Store.text(user, "name"), "role", 3, "isPay", "1"));
		return page("Create a group", new StringBuilder("<p>Created " + home(org) + "</p>"));
	}

	/** The user of the token parameter (a page gets it as a cookie), or null. */
	private static JsonObject signedIn(Call c) {
		return c.has("token") ? c.store.find("users", "token", c.p("token")) : null;
	}

	/** A link that opens the group's community home. */
	private static String home(JsonObject org) {
		return link(Reply.obj("isIndexJump", true, "projectId", Store.text(org, "id"), "image", Store.text(org, "logo_url"),
				"sname", Store.text(org, "organization"), "region", Store.text(org, "org_alias")),
				Store.text(org, "organization"));
	}

	private static String link(JsonObject click, String text) {
		return "<a href=\"#\" data-click=\"" + esc(click.toString()) + "\">" + esc(text) + "</a>";
	}

	static JsonObject page(String title, StringBuilder body) {
		return raw("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + esc(title)
				+ "</title></head><body>" + body + BRIDGE + "</body></html>");
	}

	static String esc(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** The plugin file: a properties text naming the package and its version (what the DroidPlugin stand-in reads). */
	private static String pluginFile(JsonObject plugin) {
		return "package=" + Store.text(plugin, "packageName") + "\nversion=" + Store.text(plugin, "version") + "\n";
	}

	private static String md5(String text) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
