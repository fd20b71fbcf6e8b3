package com.priritor.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.priritor.business.activity.BusinessAddMobileActivity;
import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.activity.BusinessSnsActivity;
import com.priritor.business.activity.CompleteUserInfoActivity;
import com.priritor.business.fragment.SnsFragment;
import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.im.ac.IMChatActivity;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.AccountManager;
import com.zensarix.sdk.AppInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * The social groups pages (my groups, group square, create) with the clicks their pages hand to
 * the app's JavaScript bridge, and the screen that verifies and binds a mobile number, against
 * the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsTest {
	private StandInServer server;

	@Before
	public void up() throws Exception {
		server = Backend.start();
		AccountManager.getInstance().saveUser(null);
	}

	@After
	public void down() {
		AccountManager.getInstance().saveUser(null);
		server.stop();
	}

	private static void signInLina() {
		Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
	}

	private static MainActivity groupsTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.setCurrentTabByTag("groups");
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The web view of the pager's page, once the page has its view. */
	private static WebView page(ViewPager pager, int index) {
		pager.setCurrentItem(index);
		android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
		Backend.idleUntil(() -> page.getView() != null);
		return (WebView) ((ViewGroup) page.getView()).getChildAt(0);
	}

	/** What the stand-in serves for the page the web view loaded, with the cookies the app set for it. */
	private static String served(WebView web) throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		String cookies = CookieManager.getInstance().getCookie(url);
		if (cookies != null) {
			c.setRequestProperty("Cookie", cookies);
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * A tap on the page's link with this text: what the page's script hands to window.app.onJSClick,
	 * the link's data-click JSON with a url starting with "/" made whole.
	 */
	private static void tap(WebView web, String html, String text) throws Exception {
		Matcher m = Pattern.compile("data-click=\"([^\"]*)\">" + Pattern.quote(text) + "<").matcher(html);
		assertTrue("no link " + text, m.find());
		String json = m.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&amp;", "&");
		URL page = new URL(shadowOf(web).getLastLoadedUrl());
		json = json.replace("\"url\":\"/", "\"url\":\"" + page.getProtocol() + "://" + page.getAuthority() + "/");
		click(web, json);
	}

	/** The call a page's script makes on the bridge the web view registered: window.app.onJSClick(json). */
	private static void click(WebView web, String json) {
		((JavascriptInterface) shadowOf(web).getJavascriptInterface(JavascriptInterface.NAME)).onJSClick(json);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void groupsTabShowsMyGroupsAndTheSquareAndCreateOpensTheCreatePage() throws Exception {
		signInLina();
		MainActivity main = groupsTab();
		SnsFragment sns = (SnsFragment) main.getSupportFragmentManager().findFragmentByTag("groups");
		ViewPager pager = sns.getView().findViewById(R.id.myviewpager);
		assertEquals(2, pager.getAdapter().getCount());
		String alias = AppInfoUtil.getAppName(main);

		WebView mine = page(pager, 0);
		assertEquals(UrlConfig.getCloudingHost() + "ZsorgCli/myzsorg?org_alias=" + alias, shadowOf(mine).getLastLoadedUrl());
		// The page knows the user by the token the app handed it.
		assertTrue(served(mine).contains("Garden volunteers"));

		sns.getView().findViewById(R.id.tab2).performClick();
		WebView square = page(pager, 1);
		assertEquals(UrlConfig.getCloudingHost() + "ZsorgCli/zsorgsquare?org_alias=" + alias, shadowOf(square).getLastLoadedUrl());
		assertTrue(served(square).contains("Tech Hub Makers"));

		sns.getView().findViewById(R.id.joinsns).performClick();
		Intent create = shadowOf(main).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), create.getComponent().getClassName());
		assertEquals(UrlConfig.getCloudingHost() + "ZsorgCli/showzsorg?op=add", create.getStringExtra("source_url"));
		assertEquals("新建社群", create.getStringExtra("web_title"));
	}

	@Test
	public void aClickInAGroupPageOpensTheScreenItNames() throws Exception {
		signInLina();
		MainActivity main = groupsTab();
		SnsFragment sns = (SnsFragment) main.getSupportFragmentManager().findFragmentByTag("groups");
		ViewPager pager = sns.getView().findViewById(R.id.myviewpager);
		WebView mine = page(pager, 0);
		String html = served(mine);

		// A community's name opens its home.
		tap(mine, html, "Green Garden Association");
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(BusinessCommunityActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("1", home.getStringExtra(BusinessCommunityActivity.COMMUNITY_ID));
		assertEquals("green-garden", home.getStringExtra(BusinessCommunityActivity.ORG_ALIAS));

		// A group the user is not in asks to join it, and the join reaches the stand-in.
		tap(mine, html, "Seed swap");
		Dialog join = ShadowDialog.getLatestDialog();
		assertEquals("Join Seed swap", ((TextView) join.findViewById(R.id.im_dialog_title)).getText().toString());
		join.findViewById(R.id.im_dialog_ok).performClick();
		Backend.idleUntil(() -> !server.store().match("groupMembers", "gid", "2", "userId", "1").isEmpty());

		// A group the user is in opens its chat.
		Backend.idleUntil(() -> GroupInviteManager.getInstance().getGroup(1) != null);
		tap(mine, html, "Garden volunteers");
		assertEquals(IMChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A link with a url opens that page under its title.
		WebView square = page(pager, 1);
		tap(square, served(square), "Create a group");
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + server.port() + "/ZsorgCli/showzsorg?op=add", opened.getStringExtra("source_url"));
		assertEquals("Create a group", opened.getStringExtra("web_title"));
	}

	@Test
	public void aGuestIsSentToLoginToCreateOrEnterAGroup() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BusinessSnsActivity.invoke(host);
		BusinessSnsActivity sns = Robolectric.buildActivity(BusinessSnsActivity.class, shadowOf(host).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		sns.findViewById(R.id.joinsns).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(sns).getNextStartedActivity().getComponent().getClassName());

		WebView mine = page(sns.findViewById(R.id.myviewpager), 0);
		assertTrue(served(mine).contains("Sign in to see your groups."));
		click(mine, "{\"isInterestGroup\":true,\"interest_id\":\"1\",\"interest_name\":\"Garden volunteers\"}");
		assertEquals(LoginActivity.class.getName(), shadowOf(sns).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recreatedBusinessScreensShowOneFragment() {
		for (Class<? extends android.support.v4.app.FragmentActivity> screen : java.util.Arrays.asList(
				BusinessSnsActivity.class, com.priritor.business.activity.BusinessMainTabActivity.class)) {
			org.robolectric.android.controller.ActivityController<? extends android.support.v4.app.FragmentActivity> shown =
					Robolectric.buildActivity(screen).setup();
			shown.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screen.getName(), 1, shown.get().getSupportFragmentManager().getFragments().size());
		}
	}

	private BusinessAddMobileActivity addMobile() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BusinessAddMobileActivity.startAddMobileActivity(main, "13800000001");
		return Robolectric.buildActivity(BusinessAddMobileActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
	}

	/** A tap as a user makes it: the screen ignores taps within 800 ms of the one before (ClickThrottle). */
	private static void press(View button) throws InterruptedException {
		Thread.sleep(800);
		button.performClick();
	}

	/** Types the number, asks for the code and types the code the stand-in sent. */
	private String typeNumberAndSentCode(BusinessAddMobileActivity a, String mobile) throws InterruptedException {
		((EditText) a.findViewById(R.id.et_login_username)).setText(mobile);
		press(a.findViewById(R.id.getverificode));
		Backend.idleUntil(() -> !server.store().match("smsCodes", "mobile", mobile).isEmpty());
		String code = server.store().match("smsCodes", "mobile", mobile).get(0).get("code").getAsString();
		((EditText) a.findViewById(R.id.et_login_pwd)).setText(code);
		return code;
	}

	@Test
	public void addMobileSendsTheCodeAndBindsTheNumber() throws Exception {
		signInLina();
		BusinessAddMobileActivity a = addMobile();
		typeNumberAndSentCode(a, "13912345678");
		press(a.findViewById(R.id.btn_login_register));
		Backend.idleUntil(a::isFinishing);
		assertEquals("13912345678", server.store().find("users", "userName", "lina").get("mobile").getAsString());
		assertEquals(server.store().find("users", "userName", "lina").get("token").getAsString(),
				AccountManager.getInstance().getToken());
		assertEquals(CompleteUserInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTakenNumberSignsInToItsOwnerWithTheCode() throws Exception {
		signInLina();
		BusinessAddMobileActivity a = addMobile();
		typeNumberAndSentCode(a, "13800000002");
		press(a.findViewById(R.id.btn_login_register));
		Backend.idleUntil(a::isFinishing);
		assertEquals("13800000001", server.store().find("users", "userName", "lina").get("mobile").getAsString());
		assertEquals("zhoujie", AccountManager.getInstance().getUserName());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyNumberAndAWrongCodeAreRefused() throws Exception {
		signInLina();
		BusinessAddMobileActivity a = addMobile();
		press(a.findViewById(R.id.btn_login_register));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		String code = typeNumberAndSentCode(a, "13912345678");
		((EditText) a.findViewById(R.id.et_login_pwd)).setText(code.equals("999999") ? "999998" : "999999");
		press(a.findViewById(R.id.btn_login_register));
		Backend.idleUntil(() -> "wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertEquals("13800000001", server.store().find("users", "userName", "lina").get("mobile").getAsString());
	}
}
