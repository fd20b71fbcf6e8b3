package com.veldania.priritor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldania.priritor.Backend;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.GreenChina.fragments.GCSearchAllFragment;
import com.veldania.priritor.GreenChina.fragments.GCSearchDataFragment;
import com.veldania.priritor.GreenChina.fragments.GCSearchPolicyFragment;
import com.veldania.priritor.GreenChina.fragments.GCWebFragment;
import com.veldania.priritor.GreenChina.module.GCPolicySearchItemData;
import com.veldania.priritor.GreenChina.view.GCPolicyListView;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;
import standin.StandInServer;

/**
 * The Green China edition's search (this app's id made the edition's): policy, news and person
 * tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GcSearchTest.GcEditionApp.class)
public class GcSearchTest {

	/** The app whose gc_edition_app_id setting is its own id. */
	public static class GcEditionApp extends MainApplication {
		private Resources resources;

		@Override
		public Resources getResources() {
			if (resources == null) {
				Resources base = super.getResources();
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.gc_edition_app_id ? getPackageName() : super.getString(id);
					}
				};
			}
			return resources;
		}
	}

	private StandInServer server;

	@Before
	public void startBackend() throws Exception {
		server = Backend.start();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	private static List<String> policyTitles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < SearchAllTest.rowsOf(list).getCount(); i++) {
			titles.add(((GCPolicySearchItemData) SearchAllTest.rowsOf(list).getItem(i)).getPolicyTitle());
		}
		return titles;
	}

	@Test
	public void policyNewsAndPersonTabsSearchTheKeyword() {
		assertTrue(AppUtils.isGcEdition());
		assertFalse(AppUtils.isCustomEdition());
		SearchAllActivity activity = SearchAllTest.openSearch();
		Backend.idleUntil(() -> SearchAllTest.find(activity, GCSearchDataFragment.class, 0) != null);
		assertTrue(SearchAllTest.find(activity, GCSearchAllFragment.class, 0) != null);
		SearchAllTest.submit(activity, "water");
		GCSearchDataFragment data = SearchAllTest.find(activity, GCSearchDataFragment.class, 0);
		ViewPager pager = data.getView().findViewById(R.id.search_index_viewpager);
		assertEquals("政策", pager.getAdapter().getPageTitle(0));
		assertEquals("新闻", pager.getAdapter().getPageTitle(1));
		assertEquals("人物", pager.getAdapter().getPageTitle(2));

		// policies: 22 match, a page of 20, the rest when scrolled to the end
		GCSearchPolicyFragment policy = SearchAllTest.find(activity, GCSearchPolicyFragment.class, 0);
		GCPolicyListView view = (GCPolicyListView) ((ViewGroup) policy.getView().findViewById(R.id.searchdataView)).getChildAt(0);
		ListView list = view.listView.getRefreshableView();
		Backend.idleUntil(() -> SearchAllTest.rowsOf(list).getCount() == 20);
		assertEquals("Water quality rules 4", policyTitles(list).get(0));
		view.onScroll(list, 0, 22, 22);
		view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.idleUntil(() -> SearchAllTest.rowsOf(list).getCount() == 22);
		assertEquals("Water quality rules 24", policyTitles(list).get(20));

		// a tap opens the policy's page
		list.performItemClick(null, 1, 1);
		Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("source_url").endsWith("lszg/policy.info.html?policyId=4&pfAppName=priritor"));

		// people: the page of the people found for the keyword
		pager.setCurrentItem(2);
		GCWebFragment person = SearchAllTest.find(activity, GCWebFragment.class, 0);
		WebView web = person.getView().findViewById(R.id.wv_grid);
		assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("lszg/person.list.html?person=water&pfAppName=priritor"));
	}
}
