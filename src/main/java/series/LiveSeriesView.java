package series;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.views.CountdownView;
import com.veldania.priritor.live.views.ExpandableTextView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import render.LiveListAdapter;

/**
 * The screen of a series as SeriesDetailPresenter fills it: its header, the pay bar with the sale
 * countdown, and the list of its lives.
 */
public interface LiveSeriesView {
    Activity getActivity();

    long getLiveSerieId();

    LiveListAdapter getListViewAdapter();

    PullToRefreshListView getListView();

    TextView getIbFocus();

    TextView getBgTitle();

    ExpandableTextView getDescribe();

    TextView getCount();

    ZSImageView getSeriesBg();

    ZSImageView getSeriesImgMask();

    View getLiveSeriesDetailPayBar();

    View getLayoutSeriesTime();

    CountdownView getSaleCountdown();

    TextView getSeriesPrice();

    TextView getSeriesSalePrice();

    void setFootDone();

    void setLoadDone();

    void showEmptyData();
}
