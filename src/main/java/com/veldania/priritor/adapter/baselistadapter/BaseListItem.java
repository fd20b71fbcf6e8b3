package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.veldania.priritor.utils.ImageLoaderUtils;

/**
 * One row of a BaseListAdapter: createItemView builds the row's view once, bindItem fills it for
 * a position, reading the row from adapter.
 */
public abstract class BaseListItem {
    protected final Context context;
    protected final int viewType;
    protected final int from;
    protected final BaseListAdapter adapter;
    protected View itemView;

    public BaseListItem(Context context, int viewType, int from, BaseListAdapter adapter) {
        this.context = context;
        this.viewType = viewType;
        this.from = from;
        this.adapter = adapter;
    }

    public abstract View createItemView();

    /**
     * Fills the row for position; the base has nothing of its own to fill.
     */
    public void bindItem(int position) {
    }

    /**
     * Loads url into image, showing placeholder while it loads, when url is empty and when it fails.
     */
    protected void displayImage(ImageView image, String url, int placeholder, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, image, ImageLoaderUtils.buildOptions(placeholder), listener);
    }
}
