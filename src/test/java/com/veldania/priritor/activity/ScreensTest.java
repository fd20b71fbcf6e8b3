package com.veldania.priritor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.WebJumpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import standin.StandInServer;
import user.login.LoginHelper;

/**
 * The shared screens: the login gate and its login screen, and the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private StandInServer server;

	@Before
	public void startBackend() throws Exception {
		server = Backend.start();
		AccountManager.getInstance().saveUser(null);
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	private static Intent nextStarted(Activity from) {
		return Shadows.shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void loginGateOpensLoginWhichSignsInWithTheTextedCode() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(LoginHelper.isLoggedIn());
		WebJumpUtils.gotoLogin(main);
		Intent gate = nextStarted(main);
		assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000002");
		login.findViewById(R.id.login_send_code).performClick();
		Backend.idleUntil(() -> !server.store().match("smsCodes", "mobile", "13800000002").isEmpty());
		String code = server.store().match("smsCodes", "mobile", "13800000002").get(0).get("code").getAsString();

		((EditText) login.findViewById(R.id.login_code)).setText(code.equals("9999") ? "9998" : "9999");
		login.findViewById(R.id.login_submit).performClick();
		Backend.idleUntil(() -> "wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LoginHelper.isLoggedIn());

		((EditText) login.findViewById(R.id.login_code)).setText(code);
		login.findViewById(R.id.login_submit).performClick();
		Backend.idleUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
		assertTrue(LoginHelper.isLoggedIn());
		assertEquals("zhoujie", AccountManager.getInstance().getUserName());
	}

	@Test
	public void webPageShowsTheUrlWithItsTitle() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String url = "http://127.0.0.1:" + server.port() + "/special/1";
		WebJumpUtils.openWebPage(main, url, "Spring rides", "");
		Intent opened = nextStarted(main);
		WebSrcViewActivity page = Robolectric.buildActivity(WebSrcViewActivity.class, opened).setup().get();
		assertEquals("Spring rides", ((TextView) page.findViewById(R.id.web_src_title)).getText().toString());
		android.webkit.WebView web = page.findViewById(R.id.web_src_webview);
		assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
		assertEquals(200, ((java.net.HttpURLConnection) URI.create(url).toURL().openConnection()).getResponseCode());
	}
}
