package com.veldania.priritor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URI;

import app.guide.HttpCallback;
import app.guide.RequestInfo;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.AccountManager;
import standin.StandInServer;

/**
 * Test support: the backend stand-in on the port of the app's host setting, and a callback that
 * keeps what a request got back once the main looper has delivered it.
 */
public final class Backend {

	public static StandInServer start() throws Exception {
		String host = RuntimeEnvironment.getApplication().getString(R.string.priritor_server_host);
		return StandInServer.start(URI.create(host).getPort());
	}

	/** Signs the seed user in, as a login leaves them in the account store. */
	public static void signIn(long id, String userName, String name, String token) {
		User u = new User();
		u.setUserId(id);
		u.setUserName(userName);
		u.setName(name);
		u.setToken(token);
		AccountManager.getInstance().saveUser(u);
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static void idleUntil(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("no answer in time");
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** An HttpCallback that keeps the request it got back. */
	public static final class Reply implements HttpCallback {
		public RequestInfo response;
		public RequestInfo error;

		@Override
		public void onHttpStart(RequestInfo request) {
		}

		@Override
		public void onHttpError(RequestInfo request) {
			error = request;
		}

		@Override
		public void onHttpResponse(RequestInfo request) {
			response = request;
		}

		/** The parsed reply of a request that must succeed. */
		@SuppressWarnings("unchecked")
		public <T> T result() {
			idleUntil(() -> response != null || error != null);
			if (error != null) {
				fail("request " + error.getId() + " failed: " + error.getApiError().getMessage());
			}
			assertNotNull(response.getResponse());
			return (T) response.getResponse();
		}

		/** The error of a request that must fail. */
		public app.guide.ApiError failure() {
			idleUntil(() -> response != null || error != null);
			if (response != null) {
				fail("request " + response.getId() + " was expected to fail");
			}
			return error.getApiError();
		}
	}
}
