package com.veldania.priritor.uikit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A titled list of choices; a tap passes the chosen position to the listener.
 */
public final class ChoiceDialog {

    public interface ItemPickListener {
        void onClick(int whichButton);
    }

    public static void show(Context context, String title, String[] items,
                            DialogInterface.OnCancelListener cancelListener, final ItemPickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(which);
                    }
                })
                .setOnCancelListener(cancelListener)
                .show();
    }

    public static void showChoiceDialog(Context context, String title, String[] items,
                                        DialogInterface.OnCancelListener cancelListener, ItemPickListener listener) {
        show(context, title, items, cancelListener, listener);
    }
}
