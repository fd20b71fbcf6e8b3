package com.veldania.priritor.activeshow.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * Where a list stands: isTop is true while its first row is shown whole at the top.
 */
public final class ListViewHelper {

    private ListViewHelper() {
    }

    public static boolean isTop(AbsListView list) {
        if (list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }
}
