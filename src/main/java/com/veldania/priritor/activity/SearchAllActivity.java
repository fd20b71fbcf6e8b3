/*
 * Hosts a full-channel search screen whose fragment depends on the app edition and on the search
 * type in the launching intent. Callers start it through invoke, which passes a module uuid with
 * the normal type, or through invokeGCMapSearch, which passes only the map type. onCreate first
 * removes any restored fragment from the container, then adds the GC search fragment, the GC map
 * search fragment kept in mapFragment, or the general search fragment. A successful result for
 * request code 1001 makes the map fragment refresh, and the back key or back press finishes the
 * activity.
 */
package com.veldania.priritor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import app.util2.AppUtils;

import com.veldania.priritor.GreenChina.fragments.GCSearchAllFragment;
import com.veldania.priritor.GreenChina.fragments.GCSearchMapFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.fragment.SearchAllFragment;

/**
 * SearchAllActivity
 * 
 * @brief::Activity版的全频道搜索
 */
public class SearchAllActivity extends BaseActivity implements MyFragmentTabHost.TabHostCallback {

    /**
     * Intent extra key holding one of the two type constants below; onCreate reads it with
     * SEARCH_TYPE_NORMAL as the default when it is absent.
     */
    public final static String SEARCH_TYPE = "SearchType";

    public final static int SEARCH_TYPE_NORMAL = 0;

    public final static int SEARCH_TYPE_GC_MAP = 1;

    /**
     * Activity方式调用本Activity
     */
    public static void invoke(Context context, String moduleUuid) {
        Intent i = new Intent(context, SearchAllActivity.class);
        i.putExtra("SearchModuleUuid", moduleUuid);
        i.putExtra(SEARCH_TYPE, SEARCH_TYPE_NORMAL);
        context.startActivity(i);
    }

    /**
     * No module uuid is put here, so the map fragment receives the null that getStringExtra
     * returns for a missing extra.
     */
    public static void invokeGCMapSearch(Context context) {
        Intent i = new Intent(context, SearchAllActivity.class);
        i.putExtra(SEARCH_TYPE, SEARCH_TYPE_GC_MAP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.activity_search_all);
        // A re-created activity drops the fragment it restored, as a new one is added below.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (restored != null) {
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        // Editions that are not GC ignore the search type and show the general search fragment.
        if (AppUtils.isGcEdition()) {
            int searchType = this.getIntent().getIntExtra(SEARCH_TYPE, SEARCH_TYPE_NORMAL);
            // A search type matching neither constant adds no fragment and leaves the container
            // empty.
            if (searchType == SEARCH_TYPE_NORMAL) {
                GCSearchAllFragment fragment = GCSearchAllFragment.newInstance(getIntent().getStringExtra(
                        "SearchModuleUuid"));
                fragment.setNotATab(true);
                FragmentTransaction tran = this.getSupportFragmentManager().beginTransaction();
                tran.add(R.id.content_container, fragment);
                tran.commit();
            } else if (searchType == SEARCH_TYPE_GC_MAP) {
                // Stored in a field so onActivityResult can reach it; on every other path it stays
                // null.
                mapFragment = GCSearchMapFragment.newInstance(getIntent().getStringExtra(
                        "SearchModuleUuid"));
                FragmentTransaction tran = this.getSupportFragmentManager().beginTransaction();
                tran.add(R.id.content_container, mapFragment);
                tran.commit();
            }
        } else {
            SearchAllFragment fragment = SearchAllFragment.newInstance(getIntent().getStringExtra(
                    "SearchModuleUuid"));
            fragment.setNotATab(true);
            FragmentTransaction tran = this.getSupportFragmentManager().beginTransaction();
            tran.add(R.id.content_container, fragment);
            tran.commit();
        }
    }

    GCSearchMapFragment mapFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1001) {
            // On the normal type or a non-GC edition no map fragment was created, so the result is
            // ignored there.
            if (mapFragment != null)
                mapFragment.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first key-up of a back press acts (repeat count 0); any other key-up falls
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns false because this screen shows a single fragment, and the tab callbacks below do
     * nothing.
     */
    @Override
    public boolean checkLogin(String str) {
        return false;
    }

    public void setCurrentTabByTag(String tabTag) {

    }

    @Override
    public void setTabViewBageTips(int PacketCount, int tabIndex) {

    }

    public void setCurrentTabByIndex(int index) {

    }
}
