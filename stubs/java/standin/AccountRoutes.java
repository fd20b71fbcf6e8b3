// Backend stand-in: account endpoints (sign-in, profile, password, level, moods, notices, push, packages, friends).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

final class AccountRoutes {
	private AccountRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("user/login.not.pwd.groovy", AccountRoutes::loginWithoutPassword);
		r.put("user/invite.super.link.groovy", AccountRoutes::inviteSignIn);
		r.put("WebApi/bindMobile", AccountRoutes::bindMobile);
		r.put("user/send.code.groovy", AccountRoutes::sendCode);
		r.put("user/code.login.groovy", c -> {
			checkCode(c, c.need("mobile"));
			return inviteSignIn(c, c.p("mobile"));
		});
		r.put("user/updatePwd.groovy", c -> {
			JsonObject user = Reply.need(c.store.find("users", "mobile", c.need("mobile")), "user");
			checkCode(c, c.p("mobile"));
			user.addProperty("password", c.need("pwd"));
			return Reply.ok(Reply.obj("userId", user.get("userId"), "eventType", c.p("eventType")));
		});
		r.put("user/updateProfile.groovy", c -> {
			JsonObject user = c.me();
			fill(c, user, "image", "nick:name", "bgUrl", "signature", "sex");
			return Reply.ok(Views.account(c, user.deepCopy()));
		});
		r.put("WebApi/updUserInfo", update("users", "user_id", "userId", "user_name:userName", "email",
				"image_url:image", "nick_name:name", "mobile", "province", "city", "lng", "lat").view(Views::account));
		r.put("user/level.groovy", detail("users", "user_name", "userName").view((c, u) -> Reply.obj(
				"userName", u.get("userName"), "level", u.get("level"), "exp", u.get("exp"), "appName", c.p("appName"))));
		r.put("api/getUserType", detail("users", "userId", "userId").view((c, u) -> Reply.obj(
				"userId", u.get("userId"), "userType", u.get("userType"))));
		r.put("pc/user/super.link.user.info.groovy", detail("users", "name", "name").view(Views::person));
		r.put("user/mood.list.groovy", list("moods").mine("userId", "userId").page("pno", null, 10).into("moodList"));
		r.put("notice/notice.user.list.groovy", list("notices").after("lastId", "id", null, 20).into("noticeList"));
		r.put("notice/userPushMsg.groovy", insert("pushMsgs", "keyword", "srpId", "!url", "!title", "pushCont",
				"pushReason"));
		r.put("interest/follow.my.blog.groovy", list("blogs").where((c, row) -> !c.has("interest_id")
				|| List.of(c.p("interest_id").split(",")).contains(Store.text(row, "interestId")))
				.page("pno", "psize", 10).view(Views::feed).into("blogList"));
		r.put("im/package_list.groovy", list("packages").since("minSortNo", "sortNo", "pageSize", 20)
				.view(AccountRoutes::pack).into("packageList"));
		r.put("im/package_detail.groovy", detail("packages", "id", "id").view(AccountRoutes::pack));
		Handler friend = link("friends", true, "!uid1", "!uid2");
		r.put("friend/add.background.groovy", c -> {
			c.userById(c.need("uid1"));
			c.userById(c.need("uid2"));
			return friend.handle(c);
		});
	}

	/** A package with whether the signed-in user subscribed to it. */
	private static JsonObject pack(Call c, JsonObject row) {
		JsonObject user = c.user();
		row.addProperty("subscribed", user != null && !c.store.match("packageSubscriptions",
				"userId", Store.text(user, "userId"), "packageId", Store.text(row, "id")).isEmpty() ? 1 : 0);
		return row;
	}

	/** Password-free sign-in with the refresh token of loginData, or the openid. */
	private static JsonObject loginWithoutPassword(Call c) {
		String refresh = null;
		if (c.has("loginData")) {
			JsonObject data = JsonParser.parseString(c.p("loginData")).getAsJsonObject();
			refresh = data.has("refresh_token") ? data.get("refresh_token").getAsString() : null;
		}
		JsonObject user = refresh == null || refresh.isEmpty() ? null : c.store.find("users", "refreshToken", refresh);
		if (user == null && c.has("openid")) {
			user = c.store.find("users", "openid", c.p("openid"));
		}
		if (user == null) {
			throw Reply.error(401, "login expired");
		}
		return signIn(user);
	}

	/** Signs in the owner of the invited mobile number, registering it first when it is new. */
	private static JsonObject inviteSignIn(Call c) {
		return inviteSignIn(c, c.need("inviteTel"));
	}

	/** Signs in the owner of the mobile number, registering it first when it is new. */
	private static JsonObject inviteSignIn(Call c, String mobile) {
		JsonObject user = c.store.find("users", "mobile", mobile);
		if (user == null) {
			user = fill(c, Reply.obj("userName", mobile, "name", c.p("name", mobile), "mobile", mobile,
					"userType", "1"), "province", "city");
			c.store.insert("users", user);
			user.add("userId", user.get("id"));
		}
		return signIn(user);
	}

	/** Sends a new verify code to the mobile number: the store keeps the last one. */
	private static JsonObject sendCode(Call c) {
		String mobile = c.need("mobile");
		c.store.match("smsCodes", "mobile", mobile).forEach(row -> c.store.delete("smsCodes", row));
		// Six digits, as the app's code fields take them (BusinessAddMobileActivity checks for six).
		String code = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
		c.store.insert("smsCodes", Reply.obj("mobile", mobile, "code", code));
		return Reply.ok(Reply.obj("mobile", mobile, "eventType", c.p("eventType")));
	}

	/** Binds a mobile number, checked by its verify code, to the named user. */
	private static JsonObject bindMobile(Call c) {
		JsonObject user = Reply.need(c.store.find("users", "userName", c.need("userName")), "user");
		String mobile = c.need("mobile");
		checkCode(c, mobile);
		JsonObject owner = c.store.find("users", "mobile", mobile);
		if (owner != null && owner != user) {
			// The words the app looks for to sign in with the code instead: "this mobile number already exists".
			throw Reply.error(409, "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u5df2\u5b58\u5728\uff0c\u8bf7\u66f4\u6362\u5176\u4ed6\u624b\u673a\u53f7\u7ed1\u5b9a");
		}
		user.addProperty("mobile", mobile);
		return signIn(user);
	}

	/** Gives the user a new token and refresh token and answers with the account. */
	static JsonObject signIn(JsonObject user) {
		String stamp = Long.toString(System.nanoTime(), 36);
		user.addProperty("token", "tk" + Store.text(user, "userId") + stamp);
		user.addProperty("refreshToken", "rt" + Store.text(user, "userId") + stamp);
		return Reply.ok(Views.account(null, user.deepCopy()));
	}

	/** 401 unless verifyNum is the code last sent to the mobile number. */
	static void checkCode(Call c, String mobile) {
		if (c.store.match("smsCodes", "mobile", mobile, "code", c.need("verifyNum")).isEmpty()) {
			throw Reply.error(401, "wrong verify code");
		}
	}
}
