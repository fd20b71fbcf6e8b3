package com.veldania.priritor.ui.lib;

import android.content.Context;

import com.veldania.priritor.module.JSClick;

/**
 * Shows the app's bottom dialogs (DialogPlus), one at a time.
 */
public final class DialogManager {
    private static DialogManager instance;

    private DialogPlus current;

    private DialogManager() {
    }

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void show(Context context, DialogPlus.ScreenType type, JSClick click) {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = new DialogPlus(context, type, click);
        current.show();
    }
}
