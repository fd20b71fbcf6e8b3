/*
 * Holds an ordered list of swipe menu items plus a context and a view type number; items are
 * appended in call order, and getItems returns the live list, so edits through it change the menu.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SwipeMenu {
    private Context context;
    private List<SwipeMenuItem> items;
    private int viewType;

    public SwipeMenu(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void addItem(SwipeMenuItem swipeMenuItem) {
        this.items.add(swipeMenuItem);
    }

    public List<SwipeMenuItem> getItems() {
        return this.items;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
