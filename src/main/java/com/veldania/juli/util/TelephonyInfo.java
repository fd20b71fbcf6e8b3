package com.veldania.juli.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.veldania.juli.application.JuliInit;

/**
 * The screen measures the ad views are sized by; needs JuliInit.context.
 */
public class TelephonyInfo {
    public static WindowManager wm = (WindowManager) JuliInit.context.getSystemService(Context.WINDOW_SERVICE);
    public static DisplayMetrics metrics = new DisplayMetrics();

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getBarHeight() {
        Resources resources = JuliInit.context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The whole display, as "width,height" in pixels. */
    public static String getDisplay() {
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        return real.widthPixels + "," + real.heightPixels;
    }

    /** The part of the display apps draw in (without the navigation bar), as "width,height". */
    public static String getScreenWidthAndHeight() {
        DisplayMetrics usable = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(usable);
        return usable.widthPixels + "," + usable.heightPixels;
    }
}
