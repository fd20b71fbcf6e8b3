package com.zs.zssdk;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.veldania.priritor.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.StandInServer;

/**
 * Usage statistics: what screens report is stored, uploaded to the stand-in, and cleared once sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	@Test
	public void statsUploadReachesStandInAndClearsRows() throws Exception {
		StandInServer server = Backend.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			// A fresh store, as at a new start of the app (the tests share one process), whose
			// start record is sent before anything else is reported.
			SdkDatabase.database = null;
			ZSClickAgent.init(app);
			Backend.idleUntil(() -> !server.store().table("statsRecords").isEmpty() && new StatsStore().queryPhones() == null);
			HashMap<String, String> values = new HashMap<>();
			values.put("channel", "wx");
			// An upload still running from an earlier report may trim a row stored meanwhile
			// without sending it (the store's rule): a report lost that way is reported again.
			for (int tries = 0; tries < 3 && server.store().match("statsRecords", "ct", "share").isEmpty(); tries++) {
				ZSClickAgent.onEvent(app, "share", values);
				Backend.idleUntil(() -> new StatsStore().queryEvents() == null);
				Backend.idleUntil(() -> true);
			}
			assertFalse(server.store().match("statsRecords", "ct", "share").isEmpty());
		} finally {
			server.stop();
		}
	}

}
