package com.veldania.priritor.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.priritor.R;

/**
 * Shows a loading, empty or error state in a screen's loading view (layout data_loading, laid
 * over the content) and hides it to show the content. A tap on the error state asks the listener
 * to load again. Without a view it only keeps the state.
 */
public class LoadingHelper implements View.OnClickListener {

    public interface ClickRefreshListener {
        void clickRefresh();
    }

    /** True while the loading state shows. */
    public boolean loading;
    /** True while any state shows, that is while the content is covered. */
    public boolean showing;

    private final Context context;
    private final View root;
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;
    private int noDataImage;
    private boolean error;
    private ClickRefreshListener listener;

    public LoadingHelper(Context context, View root) {
        this.context = context;
        this.root = root;
        if (root != null) {
            progressBar = (ProgressBar) root.findViewById(R.id.data_loading_progress);
            imageView = (ImageView) root.findViewById(R.id.data_loading_image);
            textView = (TextView) root.findViewById(R.id.data_loading_text);
            root.setOnClickListener(this);
        }
    }

    public void setClickRefreshListener(ClickRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshListener(ClickRefreshListener listener) {
        setClickRefreshListener(listener);
    }

    /** The image shown with the empty state. */
    public void setNoDataImage(int resId) {
        noDataImage = resId;
    }

    public void showLoading() {
        setState(true, false, 0, R.string.data_loading);
    }

    public void show() {
        showLoading();
    }

    public void showEmpty() {
        setState(false, false, noDataImage, R.string.data_loading_empty);
    }

    public void showNoData() {
        showEmpty();
    }

    public void showError() {
        setState(false, true, 0, R.string.data_loading_error);
    }

    public void showNetError() {
        showError();
    }

    /** Hides the loading view, so the content shows. */
    public void showContent() {
        loading = false;
        showing = false;
        error = false;
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        showContent();
    }

    public void goneLoading() {
        showContent();
    }

    public void dismissLoading() {
        showContent();
    }

    public void hide() {
        showContent();
    }

    private void setState(boolean loading, boolean error, int imageId, int textId) {
        this.loading = loading;
        this.error = error;
        showing = true;
        if (root == null) {
            return;
        }
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (imageId != 0) {
            imageView.setImageResource(imageId);
        }
        imageView.setVisibility(imageId != 0 ? View.VISIBLE : View.GONE);
        textView.setText(context.getString(textId));
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (error && listener != null) {
            listener.clickRefresh();
        }
    }
}
