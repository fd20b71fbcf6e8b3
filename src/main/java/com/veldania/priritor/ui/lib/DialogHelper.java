package com.veldania.priritor.ui.lib;

import android.app.Activity;

import com.veldania.priritor.module.JSClick;

/**
 * Opens the page of a web click in a DialogPlus.
 */
public final class DialogHelper {
    private static DialogHelper instance;

    private DialogHelper() {
    }

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showDialog(Activity activity, DialogPlus.ScreenType screenType, JSClick click) {
        new DialogPlus(activity, screenType, click.url()).show();
    }
}
