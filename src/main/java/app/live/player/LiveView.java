/*
 * Lets player logic drive the live-stream UI: it toggles loading, controls and the play button,
 * and reaches the comment list, its adapter, the container and the comment panel.
 */
package app.live.player;

import android.widget.LinearLayout;

import com.veldania.priritor.live.views.customviews.CommentPanel;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import render.LiveListAdapter;

/**
 * 直播的UI控制接口
 */
public interface LiveView {
    void showLoading();

    void hideLoading();

    void showControls();

    void hideControls();

    void showPlayButton();

    void hidePlayButton();

    PullToRefreshListView getListView();

    LiveListAdapter getInputListener();

    LinearLayout getContainer();

    CommentPanel getCommentPanel();
}
