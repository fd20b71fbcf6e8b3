package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.veldania.priritor.Backend;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.module.SpecialDialogData;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.api.PayOrderRequest;
import app.community.BlogDetailRequest;
import app.community.CommunityNewsListRequest;
import app.community.LikeRequest;
import app.interest.InterestApplyRequest;
import app.interest.InterestMemberListRequest;
import app.interest.UserAuditStatusRequest;
import app.tordatix.request.FollowPlayerRequest;
import app.user.LoginNoPwdRequest;
import app.user.UserLevelRequest;
import app.user.UpdatePwdRequest;
import app.user.UpdateProfileRequest;
import standin.StandInServer;

/**
 * The request classes with no screen yet, by purpose: each goes through HttpClient to the
 * backend stand-in and comes back parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
	private StandInServer server;

	@Before
	public void startBackend() throws Exception {
		server = Backend.start();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	private static Backend.Reply send(BaseRequest request, Backend.Reply reply) {
		HttpClient.getInstance().doRequest(request);
		return reply;
	}

	@Test
	public void onboardingOffersTopicsAndGuideImages() {
		Backend.Reply topics = new Backend.Reply();
		new SpecialRecommendRequest(RuntimeEnvironment.getApplication()).loadSpecialRecommendList(1, topics);
		List<SpecialDialogData> specials = topics.result();
		assertEquals("Spring rides", specials.get(0).getTitle());
		Backend.Reply next = new Backend.Reply();
		new SpecialRecommendRequest(RuntimeEnvironment.getApplication()).loadSpecialRecommendList(2, next);
		assertTrue(next.<List<SpecialDialogData>>result().isEmpty());

		Backend.Reply images = new Backend.Reply();
		new GuideRequest(RuntimeEnvironment.getApplication()).requestGuideImage(0, "", "", images);
		JsonObject image = images.<HttpResponse>result().getBody().getAsJsonArray("imageList").get(0).getAsJsonObject();
		assertEquals(479, image.get("width").getAsInt());
		assertEquals(852, image.get("height").getAsInt());
	}

	@Test
	public void signInWithoutPasswordChecksTheRefreshToken() {
		OrderCacheUtil.putString("refreshToken", "rt-lina-01");
		Backend.Reply reply = new Backend.Reply();
		LoginNoPwdRequest login = new LoginNoPwdRequest(0, reply);
		login.populateParams();
		assertEquals("lina", send(login, reply).<HttpResponse>result().getBody().get("userName").getAsString());

		OrderCacheUtil.putString("refreshToken", "rt-lina-01");
		Backend.Reply again = new Backend.Reply();
		LoginNoPwdRequest stale = new LoginNoPwdRequest(0, again);
		stale.populateParams();
		ApiError error = send(stale, again).failure();
		assertEquals(ApiError.TYPE_SERVER, error.getType());
		assertEquals(401, error.getCode());
	}

	@Test
	public void passwordAndProfileChangesAreStored() {
		Backend.Reply wrong = new Backend.Reply();
		UpdatePwdRequest refused = new UpdatePwdRequest(0, wrong);
		refused.setUpdateParams("13800000001", "secret2", "1111", 2);
		assertEquals("wrong verify code", send(refused, wrong).failure().getMessage());

		Backend.Reply right = new Backend.Reply();
		UpdatePwdRequest accepted = new UpdatePwdRequest(0, right);
		accepted.setUpdateParams("13800000001", "secret2", "4321", 2);
		send(accepted, right).result();
		assertEquals("secret2", server.store().find("users", "mobile", "13800000001").get("password").getAsString());

		Backend.Reply profile = new Backend.Reply();
		UpdateProfileRequest update = new UpdateProfileRequest(0, profile);
		update.setProfile("tk-zhoujie-02", "", "", "", "Goalkeeper now.");
		assertEquals("Goalkeeper now.", send(update, profile).<HttpResponse>result().getBody().get("signature").getAsString());
		assertEquals("Goalkeeper now.", server.store().find("users", "userName", "zhoujie").get("signature").getAsString());
	}

	@Test
	public void communityFeedLikesAndBlogDetail() {
		Backend.Reply feed = new Backend.Reply();
		CommunityNewsListRequest.fetchCommunityNews(feed, true);
		CommunityBean community = feed.result();
		assertFalse(community.getCarouselImageList().isEmpty());
		assertFalse(community.getContentList().isEmpty());

		Backend.Reply liked = new Backend.Reply();
		LikeRequest like = new LikeRequest(0, liked);
		like.addLikeParams("cycling", "srp-100", "http://127.0.0.1:8090/blog/101", "tk-zhoujie-02", 1, 1, 0,
				"Loop", "", "", "", "", 1);
		send(like, liked).result();
		assertEquals(1, server.store().match("likes", "userId", "2", "url", "http://127.0.0.1:8090/blog/101").size());

		Backend.Reply missing = new Backend.Reply();
		BlogDetailRequest detail = new BlogDetailRequest(0, missing);
		detail.addDetailParams("999", "feed");
		assertEquals(404, send(detail, missing).failure().getCode());
	}

	@Test
	public void circleApplicationIsPendingAndMembersAreListed() {
		Backend.Reply applied = new Backend.Reply();
		InterestApplyRequest apply = new InterestApplyRequest(0, applied);
		apply.setApplyParams(1, "tk-wanghao-03", "Let me in", "Wang Hao");
		send(apply, applied).result();

		Backend.Reply status = new Backend.Reply();
		UserAuditStatusRequest.fetchAuditStatus(0, status, 1, "tk-wanghao-03");
		assertEquals(0, status.<HttpResponse>result().getBody().get("status").getAsInt());

		Backend.Reply members = new Backend.Reply();
		InterestMemberListRequest list = new InterestMemberListRequest(0, members);
		list.setParams(1, "Zhou", 1, 10);
		HttpResponse found = send(list, members).result();
		assertEquals(1, found.getBody().getAsJsonArray("memberList").size());
		assertTrue(found.getBody().getAsJsonArray("memberList").get(0).toString().contains("Zhou Jie"));
	}

	@Test
	public void circleAdminCheckAndRecommendationAuditReachTheServer() {
		Backend.Reply admin = new Backend.Reply();
		app.interest.SrpIsAdminRequest check = new app.interest.SrpIsAdminRequest(0, admin);
		check.addParam("srp-201", "tea");
		assertEquals(0, send(check, admin).<HttpResponse>result().getBody().get("isAdmin").getAsInt());

		Backend.Reply audited = new Backend.Reply();
		app.interest.RecommendAuditRequest reject = new app.interest.RecommendAuditRequest(0, audited);
		reject.setAuditParams(2, 1, 2);
		send(reject, audited).result();
		assertEquals("2", server.store().find("recommends", "id", "2").get("status").getAsString());
	}

	@Test
	public void payOrderIsStoredUnpaidAndPlayerFollowToggles() {
		Backend.Reply ordered = new Backend.Reply();
		PayOrderRequest order = new PayOrderRequest(0, ordered, 2);
		order.setOrderParams("shop", "Tea", "goods", "Tea box", "", "9.90", "T-100", "APP");
		assertEquals("T-100", send(order, ordered).<HttpResponse>result().getBody().get("out_trade_no").getAsString());
		assertEquals("unpaid", server.store().find("orders", "out_trade_no", "T-100").get("status").getAsString());

		Backend.Reply follow = new Backend.Reply();
		FollowPlayerRequest.sendFollowPlayer(follow, "1", 1);
		follow.result();
		int follows = server.store().table("follows").size();
		Backend.Reply unfollow = new Backend.Reply();
		FollowPlayerRequest.sendFollowPlayer(unfollow, "1", 0);
		unfollow.result();
		assertEquals(follows - 1, server.store().table("follows").size());
	}

	@Test
	public void cachedFirstPageIsServedWhenTheServerIsGone() {
		Backend.Reply first = new Backend.Reply();
		CommunityNewsListRequest.fetchCommunityNews(first, false);
		first.result();
		server.stop();

		Backend.Reply uncached = new Backend.Reply();
		CommunityNewsListRequest.fetchMoreNews("0", uncached);
		assertEquals(ApiError.TYPE_NETWORK, uncached.failure().getType());

		Backend.Reply cached = new Backend.Reply();
		CommunityNewsListRequest.fetchCommunityNews(cached, false);
		assertFalse(cached.<CommunityBean>result().getContentList().isEmpty());
	}

	@Test
	public void userLevelIsDeliveredOnceAsItsParsedObject() throws Exception {
		List<Object> answers = new java.util.ArrayList<Object>();
		UserLevelRequest level = new UserLevelRequest(0, new HttpCallback() {
			@Override
			public void onHttpStart(RequestInfo request) {
			}

			@Override
			public void onHttpError(RequestInfo request) {
				answers.add(request.getApiError());
			}

			@Override
			public void onHttpResponse(RequestInfo request) {
				answers.add(request.getResponse());
			}
		});
		level.setUserName("lina");
		HttpClient.getInstance().doRequest(level);
		Backend.idleUntil(() -> !answers.isEmpty());
		Thread.sleep(300);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, answers.size());
		assertEquals(3, ((JsonObject) answers.get(0)).getAsJsonObject("body").get("level").getAsInt());
	}
}
