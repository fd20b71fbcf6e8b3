package com.veldania.priritor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.DefaultItemBean;
import com.veldania.priritor.ui.CommenListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The search screen of the plain edition: module settings, hot searches, history, the "in app" and
 * "whole web" result tabs with their pages, and taps.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAllTest {
	private StandInServer server;

	@Before
	public void startBackend() throws Exception {
		server = Backend.start();
		CacheManager.getInstance().putString(0L, "searchHistory", null);
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	static SearchAllActivity openSearch() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class)
				.putExtra("SearchModuleUuid", "m-search").putExtra(SearchAllActivity.SEARCH_TYPE,
						SearchAllActivity.SEARCH_TYPE_NORMAL);
		return Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
	}

	/** The first child fragment of the given type, looking through the fragments' children. */
	@SuppressWarnings("unchecked")
	static <T> T find(FragmentActivity activity, Class<T> type, int index) {
		List<Fragment> all = new ArrayList<Fragment>(activity.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).isAdded()) {
				all.addAll(all.get(i).getChildFragmentManager().getFragments());
			}
		}
		for (Fragment fragment : all) {
			if (type.isInstance(fragment) && index-- == 0) {
				return (T) fragment;
			}
		}
		return null;
	}

	static void idle(long millis) {
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void submit(FragmentActivity activity, String keyword) {
		EditText edit = activity.findViewById(R.id.search_edit);
		edit.setText(keyword);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle(1000);
	}

	static ListAdapter rowsOf(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter rows = rowsOf(list);
		for (int i = 0; i < rows.getCount(); i++) {
			Object row = rows.getItem(i);
			titles.add(row instanceof DefaultItemBean ? ((DefaultItemBean) row).getTitle() : String.valueOf(row));
		}
		return titles;
	}

	static ListView resultList(Fragment page) {
		ViewGroup holder = page.getView().findViewById(R.id.searchdataView);
		return ((CommenListView) holder.getChildAt(0)).refreshListView.getRefreshableView();
	}

	@Test
	public void hotSearchesShowAndOneOpensItsPage() {
		SearchAllActivity activity = openSearch();
		Backend.idleUntil(() -> find(activity, SearchShowFragment.class, 0) != null
				&& rowsOf((ListView) find(activity, SearchShowFragment.class, 0).getView().findViewById(R.id.hot_search_list)) != null);
		SearchShowFragment show = find(activity, SearchShowFragment.class, 0);
		ListView hot = show.getView().findViewById(R.id.hot_search_list);
		assertEquals(View.VISIBLE, show.getView().findViewById(R.id.hot_search_root).getVisibility());
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rowsOf(hot).getCount(); i++) {
			View row = rowsOf(hot).getView(i, null, hot);
			titles.add(((TextView) row.findViewById(R.id.search_item_text)).getText().toString());
		}
		assertEquals(3, titles.size());
		assertTrue(titles.contains("First flush tasting notes"));

		int position = titles.indexOf("First flush tasting notes");
		hot.performItemClick(null, position, position);
		Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("source_url").endsWith("/blog/103"));
		assertEquals("First flush tasting notes", opened.getStringExtra("web_title"));
	}

	@Test
	public void searchShowsInAppThenWholeWebResultsWithMorePages() {
		SearchAllActivity activity = openSearch();
		Backend.idleUntil(() -> find(activity, SearchDataFragment.class, 0) != null);
		submit(activity, "river");
		SearchDataFragment data = find(activity, SearchDataFragment.class, 0);
		assertFalse(data.isHidden());
		Fragment inApp = find(activity, SearchDataPageFragment.class, 0);
		ListView inAppList = resultList(inApp);
		Backend.idleUntil(() -> rowsOf(inAppList).getCount() > 0);
		List<String> inAppTitles = titles(inAppList);
		// the pinned match above, then the app's own matches, newest first
		assertEquals("West Lake: river cleanup (30)", inAppTitles.get(0));
		assertEquals("Interview: river cleanup (17)", inAppTitles.get(1));
		assertEquals(9, inAppTitles.size());
		assertFalse(inAppTitles.contains("Old Town: river cleanup (20)"));

		ViewPager pager = data.getView().findViewById(R.id.search_index_viewpager);
		assertEquals("应用内", pager.getAdapter().getPageTitle(0));
		assertEquals("全网", pager.getAdapter().getPageTitle(1));
		pager.setCurrentItem(1);
		Fragment web = find(activity, SearchDataPageFragment.class, 1);
		ListView webList = resultList(web);
		Backend.idleUntil(() -> rowsOf(webList).getCount() > 0);
		assertEquals(10, titles(webList).size());
		assertTrue(titles(webList).contains("Old Town: river cleanup (20)"));

		// a tap opens the row
		inAppList.performItemClick(null, 2, 2);
		Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("http://127.0.0.1:8090/news/2017", opened.getStringExtra("source_url"));

		// a search with more than a page: the next page comes when the list is scrolled to its end
		pager.setCurrentItem(0);
		submit(activity, "interview");
		Backend.idleUntil(() -> titles(inAppList).contains("Interview: library hours (21)"));
		assertEquals(20, rowsOf(inAppList).getCount());
		CommenListView view = (CommenListView) ((ViewGroup) inApp.getView().findViewById(R.id.searchdataView)).getChildAt(0);
		view.onScroll(inAppList, 0, 22, 22);
		view.onScrollStateChanged(inAppList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.idleUntil(() -> rowsOf(inAppList).getCount() == 25);
		assertEquals("Interview: library hours (1)", titles(inAppList).get(24));
	}

	@Test
	public void historyKeepsSearchesUntilCleared() {
		SearchAllActivity first = openSearch();
		Backend.idleUntil(() -> find(first, SearchDataFragment.class, 0) != null);
		submit(first, "tea");
		submit(first, "river");
		assertEquals("tea,river", CacheManager.getInstance().getString(0L, "searchHistory", null));

		SearchAllActivity second = openSearch();
		Backend.idleUntil(() -> find(second, SearchShowFragment.class, 0) != null);
		SearchShowFragment show = find(second, SearchShowFragment.class, 0);
		ListView history = show.getView().findViewById(R.id.search_history_list);
		assertEquals(View.VISIBLE, show.getView().findViewById(R.id.history_search_root).getVisibility());
		assertEquals("river", rowsOf(history).getItem(0));
		assertEquals("tea", rowsOf(history).getItem(1));

		// a history row searches again
		history.performItemClick(null, 1, 1);
		idle(1000);
		assertEquals("tea", ((TextView) second.findViewById(R.id.search_edit)).getText().toString());
		assertFalse(find(second, SearchDataFragment.class, 0).isHidden());

		// clear all: the footer button
		findFooter(history).performClick();
		assertEquals("", CacheManager.getInstance().getString(0L, "searchHistory", null));
		assertEquals(View.GONE, show.getView().findViewById(R.id.history_search_root).getVisibility());
	}

	private static View findFooter(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		SearchAllActivity activity = openSearch();
		Backend.idleUntil(() -> find(activity, SearchDataFragment.class, 0) != null);
		submit(activity, "");
		assertTrue(find(activity, SearchDataFragment.class, 0).isHidden());
		assertNull(CacheManager.getInstance().getString(0L, "searchHistory", null));
	}

	@Test
	public void aModuleWithoutScopesStillSearches() {
		server.store().find("modules", "module_uuid", "m-search").addProperty("searchscope", "");
		SearchAllActivity activity = openSearch();
		Backend.idleUntil(() -> find(activity, SearchDataFragment.class, 0) != null);
		submit(activity, "tea");
		assertFalse(find(activity, SearchDataFragment.class, 0).isHidden());
	}

	@Test
	public void aRecreatedSearchShowsOneSearch() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class)
				.putExtra("SearchModuleUuid", "m-search").putExtra(SearchAllActivity.SEARCH_TYPE,
						SearchAllActivity.SEARCH_TYPE_NORMAL);
		ActivityController<SearchAllActivity> search = Robolectric.buildActivity(SearchAllActivity.class, intent).setup();
		Backend.idleUntil(() -> find(search.get(), SearchDataFragment.class, 0) != null);
		SearchAllActivity activity = search.recreate().get();
		Backend.idleUntil(() -> find(activity, SearchDataFragment.class, 0) != null);
		assertNull(find(activity, SearchAllFragment.class, 1));
		assertNull(find(activity, SearchDataFragment.class, 1));
		assertNull(find(activity, SearchShowFragment.class, 1));
	}
}
