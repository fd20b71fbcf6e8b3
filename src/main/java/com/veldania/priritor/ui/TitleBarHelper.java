/*
 * Binds the title bar, found in a given view or in the hosting activity's window, to a fragment:
 * it sets the title text, shows the edit action, hides the add-subscribe button and routes clicks.
 * Back finishes the activity, and add-subscribe opens the subscription list. Every other click is
 * forwarded to the fragment when it implements View.OnClickListener. Each click path calls
 * fragment.getActivity(), so the fragment must stay attached while the bar is live.
 */
package com.veldania.priritor.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.SubscribeListActivity;
import com.veldania.priritor.utils.WebJumpUtils;

public final class TitleBarHelper implements View.OnClickListener {

    View root = null;
    private View includedView;
    private int rightButtonId;
    private View barView;
    /**
     * The constructor resets this to GONE, and it is only applied there, so this class only ever
     * sets the add-subscribe button to GONE.
     */
    private int addButtonVisibility = View.GONE;
    private String title;
    private TextView channelText;
    private TextView editButton;
    private ImageButton searchButton;
    private View addSubscribeButton;
    private Fragment fragment;
    private Activity activity;

    public TitleBarHelper(Fragment fragment, View barView, String title, int rightButtonId, boolean isShowAddSubBtn) {
        this.fragment = fragment;
        this.includedView = barView;
        this.title = title;
        // The edit button is always used as the right-hand action and the add button stays hidden;
        // the rightButtonId and isShowAddSubBtn arguments are not applied.
        this.rightButtonId = R.string.title_bar_edit;
        addButtonVisibility = View.GONE;
        // The bar is looked up inside the passed view first and otherwise in the hosting
        // activity's window; if it isn't found, barView stays null and no texts or listeners are
        // set.
        if (null != includedView) {
            this.barView = includedView.findViewById(R.id.title_fragment_bar_included);
        } else if (null != activity) {
            this.barView = activity.findViewById(R.id.title_fragment_bar_included);
        } else if (null != fragment) {
            this.barView = fragment.getActivity().findViewById(R.id.title_fragment_bar_included);
        }
        if (null != this.barView) {
            // The edit and add-subscribe buttons are used without null checks, so the bar layout
            // must contain both ids; only the channel title is optional.
            editButton = (TextView) this.barView.findViewById(R.id.btn_title_fragment_bar_edit);
            editButton.setOnClickListener(this);
            channelText = (TextView) this.barView.findViewById(R.id.current_channel);
            searchButton = (ImageButton) this.barView.findViewById(R.id.img_btn_title_fragment_bar_search);
            addSubscribeButton = this.barView.findViewById(R.id.bt_add_subscribe);
            addSubscribeButton.setVisibility(addButtonVisibility);
            addSubscribeButton.setOnClickListener(this);
            if (null != channelText) {
                channelText.setText(this.title);
            }

            // With rightButtonId fixed to the edit string, the edit case runs: it hides the common
            // right-side container and shows the edit button with its label set in code.
            switch (this.rightButtonId) {
                case R.id.img_btn_title_fragment_bar_search:
                    this.barView.findViewById(R.id.common_right_parent).setVisibility(View.VISIBLE);
                    break;
                case R.id.bar_btn_share:
                    this.barView.findViewById(R.id.common_right_parent).setVisibility(View.VISIBLE);
                    this.barView.findViewById(R.id.bar_btn_share).setVisibility(View.VISIBLE);
                    break;
                case R.string.title_bar_edit:
                    this.barView.findViewById(R.id.common_right_parent).setVisibility(View.GONE);
                    editButton.setText("编辑");
                    editButton.setVisibility(View.VISIBLE);
                    editButton.setOnClickListener(this);
                    break;
                case R.id.bt_add_subscribe:
                    this.barView.findViewById(R.id.common_right_parent).setVisibility(View.VISIBLE);
                    break;
                case -1:
                    this.barView.findViewById(R.id.common_right_parent).setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Opens the search page from the fragment's activity through WebJumpUtils and applies the
     * left-slide transition; the fragment must be attached.
     */
    public void onSearchClick(View v) {
        WebJumpUtils.openSearch(fragment.getActivity());
        fragment.getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the hosting activity with the right-slide exit animation.
        if (v.getId() == R.id.goBack) {
            fragment.getActivity().finish();
            fragment.getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            // The add-subscribe branch does not return after starting SubscribeListActivity, so
            // that click still reaches the forwarding switch below.
            if (v.getId() == R.id.bt_add_subscribe) {
                Intent addIntent = new Intent();
                addIntent.setClass(fragment.getActivity(), SubscribeListActivity.class);
                fragment.getActivity().startActivity(addIntent);
                fragment.getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
            // Because rightButtonId is the edit string, every click except back, the add-subscribe
            // click included, goes to the fragment if it implements View.OnClickListener, and the
            // fragment tells them apart by view id.
            switch (rightButtonId) {
                case R.string.title_bar_edit:
                    if (fragment instanceof View.OnClickListener) {
                        View.OnClickListener clicker = (View.OnClickListener)fragment;
                        clicker.onClick(v);
                    }
                    break;
            }
        }
    }
}
