package com.zs.zssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.veldania.priritor.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import model.EventRecord;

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
			// The test's own queries mark rows as read, so an upload still running from an earlier
			// report may trim a row stored meanwhile without sending it: such a report is sent again.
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

	@Test
	public void anEventStoredWhileABatchIsSentIsKept() {
		Context app = RuntimeEnvironment.getApplication();
		SdkDatabase.database = new SdkDatabaseHelper(app).getWritableDatabase();
		try {
			StatsStore store = new StatsStore();
			store.insertEvent(event("share"));
			assertEquals(1, store.queryEvents().size());
			store.insertEvent(event("like"));
			// What the uploader does once that batch is delivered.
			new StorageChecker(app).trimEvents();
			List<EventRecord> left = store.queryEvents();
			assertEquals(1, left.size());
			assertEquals("like", left.get(0).getCt());
		} finally {
			SdkDatabase.database = null;
		}
	}

	@Test
	public void anEventWithoutCountValueIsStillSent() {
		Context app = RuntimeEnvironment.getApplication();
		SdkDatabase.database = new SdkDatabaseHelper(app).getWritableDatabase();
		try {
			new StatsStore().insertEvent(event("share"));
			assertEquals(1, new DataUploader(app).getEventRecords().length());
		} finally {
			SdkDatabase.database = null;
		}
	}

	private static EventRecord event(String name) {
		EventRecord event = new EventRecord();
		event.setCt(name);
		return event;
	}
}
