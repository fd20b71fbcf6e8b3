package com.veldania.priritor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.HeadlineActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;
import com.veldania.priritor.module.listmodule.DefaultItemBean;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.guide.HttpClient;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.IntentUtils;

import homedb.HomeCacheDb;
import standin.StandInServer;

/**
 * The headline feed (HeadlineActivity and MainActivity's news tab): first page with pinned,
 * carousel and news rows, more pages, refresh, read marks, the local cache when the server is
 * away, a tap, the delete broadcast, and the paged channel request.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineFeedTest {
	private StandInServer server;

	@Before
	public void startBackend() throws Exception {
		server = Backend.start();
		// every list is stale at a start, as in a new process
		IntentUtils.clear();
		// a guest: the cache keeps a guest's rows under user id "0"
		AccountManager.getInstance().saveUser(null);
	}

	@After
	public void stopBackend() {
		if (server != null) {
			server.stop();
		}
	}

	private static HeadlineActivity openHeadline() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlineActivity.class).putExtra("title", "News");
		return Robolectric.buildActivity(HeadlineActivity.class, intent).setup().get();
	}

	private static HeadlineFragment fragmentOf(HeadlineActivity activity) {
		return (HeadlineFragment) activity.getSupportFragmentManager().findFragmentById(R.id.headline_fragment);
	}

	private static ListView listOf(HeadlineFragment fragment) {
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
	}

	private static List<String> titles(HeadlineFragment fragment) {
		List<String> titles = new ArrayList<String>();
		for (BaseListData row : fragment.adapter.getItems()) {
			titles.add(row instanceof DefaultItemBean ? ((DefaultItemBean) row).getTitle() : "[carousel]");
		}
		return titles;
	}

	private static void waitForRows(HeadlineFragment fragment, int atLeast) {
		Backend.idleUntil(() -> fragment.adapter != null && fragment.adapter.getCount() >= atLeast
				&& !fragment.refreshing && fragment.hasMore);
	}

	@Test
	public void firstPageShowsPinnedCarouselAndNewsThenMorePages() {
		HeadlineActivity activity = openHeadline();
		HeadlineFragment fragment = fragmentOf(activity);
		assertEquals("News", ((TextView) activity.findViewById(R.id.activity_bar_title)).getText().toString());
		waitForRows(fragment, 20);
		List<String> titles = titles(fragment);
		// the carousel of the three focus rows, the two pinned rows (ids 1030, 1029), then news
		assertEquals("[carousel]", titles.get(0));
		assertEquals(3, ((CrouselItemBean) fragment.adapter.getItems().get(0)).getFocus().size());
		assertEquals("West Lake: river cleanup (30)", titles.get(1));
		assertEquals("North Station: flood barriers (29)", titles.get(2));
		assertEquals("Riverside: bus routes (25)", titles.get(3));
		assertEquals(23, titles.size());

		// scrolled to the end: the next page, older rows that were not shown
		ListView list = listOf(fragment);
		fragment.onScroll(list, 0, 30, 30);
		fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.idleUntil(() -> fragment.adapter.getCount() == 28);
		List<String> more = titles(fragment).subList(23, 28);
		assertEquals("North Station: bus routes (5)", more.get(0));
		assertEquals("Riverside: bike lanes (1)", more.get(4));
		assertFalse(titles.contains(more.get(0)));
		// no further page: the last page said so
		assertFalse(fragment.hasMore && fragment.canLoadMore);
	}

	@Test
	public void pullToRefreshBringsNewRowsIn() {
		HeadlineFragment fragment = fragmentOf(openHeadline());
		waitForRows(fragment, 20);
		JsonObject fresh = new JsonObject();
		fresh.addProperty("id", 1031);
		fresh.addProperty("channel", "headline");
		fresh.addProperty("app", "priritor");
		fresh.addProperty("title", "Old Town: new ferry line (31)");
		fresh.addProperty("source", "City Desk");
		fresh.addProperty("pubTime", 1720000000000L);
		fresh.addProperty("url", "http://127.0.0.1:8090/news/1031");
		fresh.add("image", new JsonArray());
		server.store().insert("homeNews", fresh);

		((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_to_refresh_list)).setRefreshing();
		Backend.idleUntil(() -> titles(fragment).contains("Old Town: new ferry line (31)"));
		assertEquals("Old Town: new ferry line (31)", titles(fragment).get(3));
	}

	@Test
	public void tapOpensTheRowAndMarksItReadWhichTheNextVisitShows() {
		HeadlineActivity activity = openHeadline();
		HeadlineFragment fragment = fragmentOf(activity);
		waitForRows(fragment, 20);
		ListView list = listOf(fragment);
		// row 4 of the adapter (after the header row of the pull-to-refresh list): news id 1025
		BaseListData row = fragment.adapter.getItems().get(3);
		list.performItemClick(null, 4, 4);
		Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8090/news/1025", opened.getStringExtra("source_url"));
		assertEquals("Riverside: bus routes (25)", opened.getStringExtra("web_title"));
		assertTrue(row.isHasRead());
		Backend.idleUntil(() -> HomeCacheDb.getInstance().loadReadStates("0").containsKey("0_headline_1025"));

		server.stop();
		server = null;
		HeadlineFragment again = fragmentOf(openHeadline());
		// from the cache, the server being away
		Backend.idleUntil(() -> again.adapter.getCount() == 20);
		for (BaseListData shown : again.adapter.getItems()) {
			assertEquals(shown.getId() == 1025, shown.isHasRead());
		}
	}

	@Test
	public void cachedRowsShowWhenTheServerIsAway() {
		HeadlineFragment fragment = fragmentOf(openHeadline());
		waitForRows(fragment, 20);
		Backend.idleUntil(() -> HomeCacheDb.getInstance().queryItems("0", "headline", "0", "9223372036854775807", 20)
				.size() == 20);
		server.stop();
		server = null;

		HeadlineActivity offline = openHeadline();
		HeadlineFragment cached = fragmentOf(offline);
		Backend.idleUntil(() -> cached.adapter.getCount() == 20 && !cached.refreshBusy);
		List<String> titles = titles(cached);
		assertEquals("Riverside: bus routes (25)", titles.get(0));
		assertEquals("West Lake: wetland birds (6)", titles.get(19));
		assertEquals(android.view.View.VISIBLE, cached.getView().findViewById(R.id.pull_to_refresh_list).getVisibility());
	}

	@Test
	public void deleteBroadcastRemovesTheRow() {
		HeadlineFragment fragment = fragmentOf(openHeadline());
		waitForRows(fragment, 20);
		assertTrue(titles(fragment).contains("Riverside: bus routes (25)"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("HOME_LIST_DELETE").putExtra("time", "1025"));
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(titles(fragment).contains("Riverside: bus routes (25)"));
		assertEquals(22, fragment.adapter.getCount());
	}

	@Test
	public void mainActivityNewsTabShowsTheFeedAndItsSearchOpensTheSearchScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		HeadlineFragment fragment = (HeadlineFragment) main.getSupportFragmentManager().findFragmentByTag("news");
		waitForRows(fragment, 20);
		assertEquals("West Lake: river cleanup (30)", titles(fragment).get(1));
		assertEquals(android.view.View.GONE, fragment.getView().findViewById(R.id.goBack).getVisibility());
		fragment.getView().findViewById(R.id.headline_search).performClick();
		Intent search = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(SearchAllActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("m-search", search.getStringExtra("SearchModuleUuid"));
	}

	@Test
	public void pagedChannelGivesItsNextPageAfterTheLastRow() {
		Backend.Reply first = new Backend.Reply();
		HttpClient.getInstance().sendPaged(150002, "masternews", 7L, "0", true, first, "0");
		List<Object> page = first.result();
		assertEquals(7L, first.response.getExtra("id"));
		assertEquals("masternews", first.response.getExtra("type"));
		@SuppressWarnings("unchecked")
		List<BaseListData> rows = (List<BaseListData>) page.get(3);
		assertTrue((Boolean) page.get(0));
		assertEquals(20, rows.size());
		assertEquals(2025, rows.get(0).getId());

		Backend.Reply next = new Backend.Reply();
		HttpClient.getInstance().sendPaged(150003, "masternews", 7L, String.valueOf(rows.get(19).getId()), true, next, "0");
		List<Object> second = next.result();
		@SuppressWarnings("unchecked")
		List<BaseListData> more = (List<BaseListData>) second.get(3);
		assertFalse((Boolean) second.get(0));
		assertEquals(5, more.size());
		assertEquals(2005, more.get(0).getId());
		assertNotEquals(rows.get(0).getId(), more.get(0).getId());
	}
}
