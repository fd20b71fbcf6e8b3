package com.priritor.special.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without a title showing the given layout; the caller finds and fills its views.
 */
public class CustomerDialog extends Dialog {

    public CustomerDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
