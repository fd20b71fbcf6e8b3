package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.priritor.R;

/**
 * The footer of a list that loads more rows: a spinner while loading, or a line of text at the
 * end of the list or after a failed load. initView() builds it and shows it loading.
 */
public class CFootView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public CFootView(Context context) {
        super(context);
    }

    public CFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        if (progressBar == null) {
            setGravity(Gravity.CENTER);
            LayoutInflater.from(getContext()).inflate(R.layout.c_foot_view, this, true);
            progressBar = (ProgressBar) findViewById(R.id.c_foot_progress);
            textView = (TextView) findViewById(R.id.c_foot_text);
        }
        showLoading();
    }

    public void init() {
        initView();
    }

    public void reset() {
        initView();
    }

    public void showLoading() {
        show(true, getContext().getString(R.string.c_foot_loading));
    }

    public void setLoading() {
        showLoading();
    }

    public void showEnd() {
        showText(getContext().getString(R.string.c_foot_end));
    }

    public void showError() {
        showText(getContext().getString(R.string.c_foot_error));
    }

    public void showText(String text) {
        show(false, text);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(boolean loading, String text) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
        setVisibility(VISIBLE);
    }
}
