package com.veldania.priritor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.google.gson.JsonObject;
import com.veldania.juli.application.BannerShow;
import com.veldania.juli.advert.BannerView;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.priritor.module.GalsaLixItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.galsalix.CacheTableHelper;
import app.galsalix.GalsaLixManager;
import audioplayer.AudioPlayer;
import audioplayer.PlayerCallback;
import device.id.DeviceRecord;
import device.id.DeviceRecordCache;
import json.deserializer.InetSocketAddressDeserializer;
import json.deserializer.NumberDeserializer;
import standin.StandInServer;

/**
 * The SDKs the app starts with: ads, voice playback, the device record, and the local item store.
 */
@RunWith(RobolectricTestRunner.class)
public class RestTest {

	@Test
	public void voiceDownloadsOnceThenPlaysFromCache() throws Exception {
		String url = RuntimeEnvironment.getApplication().getString(R.string.priritor_server_host) + "voice/hello.wav";
		List<String> events = new ArrayList<>();
		PlayerCallback callback = new PlayerCallback() {
			public void onStart(View view) { events.add("start"); }
			public void onProgress(long p, long d, View view) { events.add("progress"); }
			public void onStop(long p, long d, View view) { events.add("stop"); }
		};
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AudioPlayer.getCacheFile(url).getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		StandInServer server = Backend.start();
		try {
			AudioPlayer.getInstance().play(url, null, callback);
			Backend.idleUntil(() -> events.contains("progress"));
		} finally {
			server.stop();
		}
		assertTrue(AudioPlayer.getCacheFile(url).length() > 44);
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(events.toString(), events.contains("stop"));
		events.clear();
		java.lang.reflect.Field player = AudioPlayer.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		android.media.MediaPlayer finished = (android.media.MediaPlayer) player.get(AudioPlayer.getInstance());
		AudioPlayer.getInstance().play(url, null, callback);
		assertEquals(Arrays.asList("progress"), events);
		// the player of the clip that finished is released, not left behind
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(finished).getState());
		AudioPlayer.getInstance().stop();
	}

	@Test
	public void bannerShowsAdsAndReports() throws Exception {
		StandInServer server = Backend.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			MonitorParams params = new MonitorParams();
			params.setKey_id("srp-100");
			params.setKeyword("cycling");
			params.setPfAppName("priritor");
			params.setAdposition(1);
			BannerView[] got = new BannerView[1];
			boolean[] called = new boolean[1];
			new BannerShow().requestBannerView(activity, params, v -> { got[0] = v; called[0] = true; });
			Backend.idleUntil(() -> called[0]);
			assertNotNull(got[0]);
			Backend.idleUntil(() -> !server.store().match("juliReports", "kind", "show", "adid", "1").isEmpty());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ViewPager pager = find(dialog.getWindow().getDecorView(), ViewPager.class);
			assertEquals(2, pager.getAdapter().getCount());
			View page = pager.getChildAt(0);
			page.performClick();
			assertFalse(dialog.isShowing());
			Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
			assertEquals("com.veldania.juli.ui.activity.JuliWebViewActivity", next.getComponent().getClassName());
			Backend.idleUntil(() -> !server.store().match("juliReports", "kind", "click", "adid", "1").isEmpty());

			params.setAdposition(2);
			called[0] = false;
			new BannerShow().requestBannerView(activity, params, v -> { got[0] = v; called[0] = true; });
			Backend.idleUntil(() -> called[0]);
			assertNull(got[0]);
		} finally {
			server.stop();
		}
	}

	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void galsalixStoresItems() {
		GalsaLixItem item = new GalsaLixItem();
		item.setId("7");
		item.setTitle("T");
		item.setKeyword("k");
		item.setSrpId("s");
		item.setMd5("m");
		item.setColumn_name("n");
		item.setColumn_type(2);
		item.setContent("c");
		item.setPubtime("p");
		item.setConpics(Arrays.asList("a.png", "b.png"));
		String id = GalsaLixManager.saveAndGetId(item);
		assertFalse(id.isEmpty());
		List<GalsaLixItem> items = GalsaLixManager.getInstance().queryItems("2");
		assertEquals(1, items.size());
		assertEquals(Arrays.asList("a.png", "b.png"), items.get(0).conpics());
		assertEquals(4, items.get(0).status());
		assertEquals(0, CacheTableHelper.getCount());
		assertTrue(CacheTableHelper.findUrls(Arrays.asList("x")).isEmpty());
		assertEquals(1, GalsaLixManager.deleteItem(items.get(0)));
	}

	@Test
	public void galsalixKeepsAnItemWithoutPicturesOrTime() {
		GalsaLixItem item = new GalsaLixItem();
		item.setId("8");
		item.setTitle("T");
		item.setKeyword("k");
		item.setSrpId("s");
		item.setMd5("m");
		item.setColumn_name("n");
		item.setColumn_type(3);
		item.setContent("c");
		assertFalse(GalsaLixManager.saveAndGetId(item).isEmpty());
		List<GalsaLixItem> items = GalsaLixManager.getInstance().queryItems("3");
		assertEquals(1, items.size());
		assertTrue(items.get(0).conpics().isEmpty());
	}

	@Test
	public void deviceRecordAndJson() {
		DeviceRecord record = DeviceRecordCache.getInstance(RuntimeEnvironment.getApplication());
		assertNotNull(record);
		assertEquals(36, record.getSerial().length());
		ParserConfig.getGlobalInstance().putDeserializer(InetSocketAddress.class, InetSocketAddressDeserializer.instance);
		ParserConfig.getGlobalInstance().putDeserializer(AtomicInteger.class, NumberDeserializer.instance);
		InetSocketAddress a = JSON.parseObject("{\"address\":\"127.0.0.1\",\"port\":81}", InetSocketAddress.class);
		assertEquals(81, a.getPort());
		assertEquals(3, JSON.parseObject("3.9", AtomicInteger.class).get());
	}
}
