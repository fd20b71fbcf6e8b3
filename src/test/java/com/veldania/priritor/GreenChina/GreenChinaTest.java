package com.veldania.priritor.GreenChina;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.GreenChina.GCMapActivity;
import com.veldania.priritor.GreenChina.GCTabFragment;
import com.veldania.priritor.GreenChina.MyAccountTimeActivity;
import com.veldania.priritor.GreenChina.TemplateWebActivity;
import com.veldania.priritor.GreenChina.module.GcHomeItemBean;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.league.wheel.WheelView;
import com.veldania.priritor.net.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import standin.StandInServer;
import template.TemplateFileUtils;

/**
 * Green China: the map home, the map search, the template page and the date-range picker.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenChinaTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Backend.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void mapHome() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.setContentView(new android.widget.FrameLayout(host));
		GCTabFragment tab = new GCTabFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		ListView list = (ListView) tab.getView().findViewById(R.id.list_view);
		Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("Xixi Wetland", ((GcHomeItemBean) list.getAdapter().getItem(0)).getTitle());
		RecyclerView chips = (RecyclerView) tab.getView().findViewById(R.id.my_recycler_view);
		chips.measure(1000, 100); chips.layout(0, 0, 1000, 100);
		TextView second = (TextView) chips.getChildAt(1).findViewById(R.id.green_china_keyword_tv);
		assertEquals("Forests", second.getText().toString());
		second.performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Tianmu Forest Park", ((GcHomeItemBean) list.getAdapter().getItem(0)).getTitle());
		list.performItemClick(list, 0, 0);
		Intent web = Shadows.shadowOf(host).getNextStartedActivity();
		System.out.println("GC detail intent: " + web + " " + web.getExtras());
		tab.getView().findViewById(R.id.gc_editText).performClick();
		Intent search = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals("com.veldania.priritor.activity.SearchAllActivity", search.getComponent().getClassName());
	}

	@Test
	public void mapHomeWithoutCategoriesOpens() {
		server.store().table("markCategories").clear();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GCTabFragment tab = new GCTabFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		long answered = System.currentTimeMillis() + 1500;
		Backend.idleUntil(() -> System.currentTimeMillis() > answered);
		assertEquals(0, ((ListView) tab.getView().findViewById(R.id.list_view)).getAdapter().getCount());
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void mapSearch() {
		for (int i = 1; i <= 20; i++) {
			server.store().insert("marks", com.google.gson.JsonParser.parseString("{\"cateId\":\"1\",\"title\":\"Taihu spot " + i
					+ "\",\"lat\":31.12,\"lng\":" + (120.4 + i / 1000.0) + ",\"image\":\"http://127.0.0.1:8090/img/taihu" + i + ".png\"}").getAsJsonObject());
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GCMapActivity.class).putExtra(GCMapActivity.SEARCH_KEYWORD, "taihu");
		GCMapActivity act = Robolectric.buildActivity(GCMapActivity.class, intent).setup().get();
		ListView list = (ListView) act.findViewById(R.id.list_view);
		Backend.idleUntil(() -> act.findViewById(R.id.scroll_down_layout).getVisibility() == android.view.View.VISIBLE);
		assertEquals("Taihu Shore Reserve", ((GcHomeItemBean) list.getAdapter().getItem(0)).getTitle());
		// every row of the page gets its marker, and one only, though the camera's move restarts the loads
		com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) act.findViewById(R.id.map)).getMap();
		Backend.idleUntil(() -> map.getMapScreenMarkers().stream().map(m -> m.getPosition().toString()).distinct().count() == 20);
		assertEquals(20, map.getMapScreenMarkers().size());
		list.performItemClick(list, 0, 0);
		Intent web = Shadows.shadowOf(act).getNextStartedActivity();
		System.out.println("GC search detail intent: " + web + " " + web.getExtras());
		EditText box = (EditText) act.findViewById(R.id.gc_editText);
		// searched again, the markers are decoded from the images now in the disk cache
		box.setText("spot");
		box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		Backend.idleUntil(() -> list.getAdapter().getCount() == 21 && "Taihu spot 1".equals(((GcHomeItemBean) list.getAdapter().getItem(0)).getTitle()));
		box.setText("nothing-like-this");
		box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		Backend.idleUntil(() -> act.findViewById(R.id.no_data_layout).getVisibility() == android.view.View.VISIBLE);
		assertTrue(CacheManager.getInstance().getString(0L, "search_gc_map_history", "").contains("nothing-like-this"));
	}

	@Test
	public void templatePage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateWebActivity.class)
				.putExtra(TemplateWebActivity.PAGE_URL, UrlConfig.HOST + "ProjectCli/templatePage?type=2");
		TemplateWebActivity act = Robolectric.buildActivity(TemplateWebActivity.class, intent).setup().get();
		TextView title = (TextView) act.findViewById(R.id.tv_template_web_title);
		Backend.idleUntil(() -> "Project applications".equals(title.getText().toString()));
		File css = new File(TemplateFileUtils.getTemplateDir(act), "4/css/main.css");
		long end = System.currentTimeMillis() + 10000;
		while (!"4".equals(CacheManager.getInstance().getString(0, TemplateWebActivity.YDY_TEMPLATE_VERSION, "")) && System.currentTimeMillis() < end) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
		assertTrue(css.exists());
		org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		System.out.println("GC template loaded: " + Shadows.shadowOf(act.findViewById(R.id.webview) instanceof android.webkit.WebView ? (android.webkit.WebView) act.findViewById(R.id.webview) : null).getLastLoadDataWithBaseURL().baseUrl);
		assertEquals("发布", ((TextView) act.findViewById(R.id.btn_title_right)).getText().toString());
		// up to date: no new download
		File zip = new File(TemplateFileUtils.getTemplateDir(act), "gc-4.zip");
		assertTrue(zip.delete());
		TemplateWebActivity again = Robolectric.buildActivity(TemplateWebActivity.class, intent).setup().get();
		Backend.idleUntil(() -> Shadows.shadowOf((android.webkit.WebView) again.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		Thread.sleep(300);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertFalse(zip.exists());
		// error path: a missing template zip does not loop
		server.store().table("pageTemplates").get(0).addProperty("version", "5");
		server.store().table("pageTemplates").get(0).addProperty("path", "http://127.0.0.1:8090/tpl/missing-5.zip");
		TemplateWebActivity third = Robolectric.buildActivity(TemplateWebActivity.class, intent).setup().get();
		for (int i = 0; i < 40; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20); }
		assertEquals("4", CacheManager.getInstance().getString(0, TemplateWebActivity.YDY_TEMPLATE_VERSION, ""));
	}

	@Test
	public void timeRange() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccountTimeActivity.class)
				.putExtra("startTimeFlag", "2024-02-10").putExtra("endTimeFlag", "2024-03-05");
		MyAccountTimeActivity act = Robolectric.buildActivity(MyAccountTimeActivity.class, intent).setup().get();
		TextView start = (TextView) act.findViewById(R.id.startTime);
		System.out.println("GC start: " + start.getText());
		WheelView day = (WheelView) act.findViewById(R.id.day);
		day.setCurrentItem(day.getCurrentItem() + 2);
		System.out.println("GC start after wheel: " + start.getText());
		act.findViewById(R.id.submit).performClick();
		Intent result = Shadows.shadowOf(act).getResultIntent();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(act).getResultCode());
		System.out.println("GC result: " + result.getStringExtra("STARTTIMETEXT") + " " + result.getStringExtra("ENDTIMETEXT"));
		assertEquals("2024-02-12", result.getStringExtra("STARTTIMETEXT"));
		assertEquals("2024-03-05", result.getStringExtra("ENDTIMETEXT"));
	}
}
