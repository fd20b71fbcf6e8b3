package com.veldania.priritor.live.utils;

import android.content.Context;

import app.live.ui.LiveSessionHelper;

/**
 * Live actions that need a signed-in user.
 */
public final class LiveUtils {
    private LiveUtils() {
    }

    /** Whether the user is signed in; opens the host app's sign-in when not. */
    public static boolean checkLogin(Context context) {
        if (LiveSessionHelper.isLoggedIn()) {
            return true;
        }
        LiveSessionHelper.openLogin(context);
        return false;
    }
}
