package com.veldania.priritor.activeshow.view;

import android.content.Context;
import android.widget.GridView;

/**
 * One page of the community grid pager.
 */
public class CommGridView extends GridView {

    public CommGridView(Context context) {
        super(context);
    }
}
