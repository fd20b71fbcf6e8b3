package com.veldania.priritor.ydypt.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.utils.IntentUtils;

/**
 * Gives title bars and their titles the app's title bar colours, and moves a bar below the status
 * bar.
 */
public final class ViewUtils {

    public static void setTitleBarStyle(View titleBar) {
        titleBar.setBackgroundColor(titleBar.getResources().getColor(R.color.all_titlebar_bg_color));
    }

    public static void styleTitleBar(View titleBar) {
        setTitleBarStyle(titleBar);
    }

    public static void applyTitleBarStyle(View titleBar) {
        setTitleBarStyle(titleBar);
    }

    /** The bar at the bottom of a screen is styled as the title bar. */
    public static void setBottomTitleBarStyle(View titleBar) {
        setTitleBarStyle(titleBar);
    }

    public static void setTitleTextStyle(TextView title) {
        title.setTextColor(title.getResources().getColor(R.color.bar_center_title_color));
    }

    public static void setTitleStyle(TextView title) {
        setTitleTextStyle(title);
    }

    public static void adjustTitle(TextView title) {
        setTitleTextStyle(title);
    }

    public static void adjustTitleView(TextView title) {
        setTitleTextStyle(title);
    }

    public static void styleTitleText(TextView title) {
        setTitleTextStyle(title);
    }

    public static void applyTitleStyle(TextView title) {
        setTitleTextStyle(title);
    }

    public static void setTextStyle(TextView title) {
        setTitleTextStyle(title);
    }

    /** A text button in the title bar takes the title's colour. */
    public static void styleReadButton(TextView button) {
        setTitleTextStyle(button);
    }

    /** Centres a title in its RelativeLayout bar. */
    public static void setTitleCentered(View title) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(params);
    }

    /** Pads a bar at the top of the window by the status bar's height, growing a fixed height. */
    public static void adjustForStatusBar(View bar) {
        int statusBarHeight = IntentUtils.getStatusBarHeight(bar.getContext());
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            bar.setLayoutParams(params);
        }
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + statusBarHeight,
                bar.getPaddingRight(), bar.getPaddingBottom());
    }

    public static void setStatusBarPadding(View bar) {
        adjustForStatusBar(bar);
    }

    /** Gives a tab strip the app's tab colours: grey tabs, the selected one and its indicator red. */
    public static void initTabStrip(PagerSlidingTabStrip tabStrip) {
        tabStrip.setTextColorResource(R.color.pstrip_text__normal_color);
        tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
        tabStrip.setIndicatorColorResource(R.color.pstrip_text_selected_color_red);
        tabStrip.setUnderlineColorResource(R.color.transparent);
    }

    /** The typeface of tab titles. */
    public static Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
