package com.veldania.priritor.live.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without a title whose content is the given layout; callers find its buttons by id.
 */
public class LiveDialog extends Dialog {

    public LiveDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
