package com.veldania.priritor.adapter.baselistadapter;

import android.app.Activity;
import android.util.Log;
import android.widget.ListView;

import com.veldania.priritor.module.listmodule.BaseListData;

import fa.OnItemActionListener;

/**
 * What a feed list keeps besides its rows: the screen and list view it is bound to, the channel
 * (category and title) it shows, whether it is refreshing or loading more, and who handles the
 * actions of its rows. recordClick writes the click log of a row.
 */
public class ListManager {
    private static final String TAG = "ListManager";
    private final Activity activity;
    private BaseListAdapter adapter;
    private ListView listView;
    private String category;
    private String title;
    private boolean autoRefresh;
    private boolean loadMoreEnabled;
    private OnItemActionListener onItemActionListener;

    public ListManager(Activity activity) {
        this.activity = activity;
    }

    public void bind(BaseListAdapter adapter, ListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** True while the list is being refreshed from the top, false while it loads more. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void recordClick(BaseListData item) {
        int position = adapter == null ? -1 : adapter.getItems().indexOf(item);
        Log.i(TAG, activity.getClass().getSimpleName() + " category=" + category + " title=" + title
                + " click id=" + item.getId() + " position=" + position + " refresh=" + autoRefresh);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    public OnItemActionListener getOnItemActionListener() {
        return onItemActionListener;
    }
}
