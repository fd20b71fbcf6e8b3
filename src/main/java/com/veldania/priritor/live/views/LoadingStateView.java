package com.veldania.priritor.live.views;

import android.app.Activity;
import android.view.View;

import com.veldania.priritor.ui.LoadingHelper;

/**
 * The loading, empty and error states of a live list screen, shown in its included data_loading
 * view; a tap on the error state asks the listener to load again.
 */
public class LoadingStateView {
    private final LoadingHelper helper;
    private LoadingStateListener listener;

    public LoadingStateView(Activity activity, View root) {
        helper = new LoadingHelper(activity, root);
        helper.setClickRefreshListener(new LoadingHelper.ClickRefreshListener() {
            @Override
            public void clickRefresh() {
                if (listener != null) {
                    helper.showLoading();
                    listener.clickRefresh();
                }
            }
        });
    }

    public void setListener(LoadingStateListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        helper.showLoading();
    }

    public void showNoData() {
        helper.showNoData();
    }

    public void showNetError() {
        helper.showNetError();
    }

    /** Hides the states, so the list shows. */
    public void loadComplete() {
        helper.showContent();
    }

    public interface LoadingStateListener {
        void clickRefresh();
    }
}
