package com.priritor.special.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.priritor.special.fragment.RaceCarValueListFragment;

/**
 * A page view of a view pager that has a fragment-like life: built once (init), bound to its data
 * (bindData), shown to or hidden from the user, and released when the pager drops it. Subclasses
 * fill in the steps: initView, setData, onShow, loadData and onHide.
 */
public abstract class AFragmentBaseView extends FrameLayout {
    protected Context context;
    protected Activity activity;
    /** The view the subclass builds its page in. */
    protected View baseView;
    private Object data;
    private RaceCarValueListFragment fragment;
    private boolean hidden;

    public AFragmentBaseView(Context context) {
        super(context);
        this.context = context;
    }

    public AFragmentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AFragmentBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        initView();
    }

    /** Shows the data, loading it afresh. */
    public void bindData(Object data, RaceCarValueListFragment fragment) {
        this.data = data;
        this.fragment = fragment;
        hidden = false;
        setData(data, fragment);
    }

    /** The pager dropped the page; destroy tells whether it is done with for good. */
    public void release(boolean destroy) {
        hidden = true;
        onHide(destroy);
    }

    /** The page went out of sight. */
    public void onHide() {
        if (!hidden) {
            hidden = true;
            onHide(false);
        }
    }

    /** Shows the page and refreshes it (binding its data again when it was hidden), or hides it. */
    public void setUserVisible(boolean visible) {
        if (!visible) {
            onHide();
        } else if (hidden && data != null) {
            bindData(data, fragment);
        } else {
            onShow();
            loadData(false);
        }
    }

    protected abstract void initView();

    protected abstract void setData(Object data, RaceCarValueListFragment fragment);

    protected abstract void onShow();

    protected abstract void loadData(boolean force);

    protected abstract void onHide(boolean destroy);
}
