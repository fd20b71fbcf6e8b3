package com.veldania.priritor.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab pager of a person's page: a pager that tells the swipes beyond its ends.
 */
public class CustomViewPager extends ViewPagerWithTips {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
