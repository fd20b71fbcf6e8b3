package com.veldania.priritor.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner dialog with a message, for work the user waits on.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }
}
