package com.zs.zssdk;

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
			ZSClickAgent.onEvent(app, "share", values);
			Backend.idleUntil(() -> !server.store().match("statsRecords", "ct", "share").isEmpty()
					&& new StatsStore().queryEvents() == null);
		} finally {
			server.stop();
		}
	}

}
