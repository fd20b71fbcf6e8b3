/*
 * Base for advert views that build, show and time out a dialog through one fixed sequence.
 * prepareAdvert measures the screen, then has the subclass load its layout and attach it to the
 * window, then optionally wires listeners and starts an auto-dismiss countdown. Subclasses set
 * layout before that call, since measureView branches on it, and must have assigned dialog by the
 * time the countdown ends.
 */
package com.veldania.juli.advert;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.veldania.juli.application.JuliInit;
import com.veldania.juli.util.MResource;
import com.veldania.juli.util.TelephonyInfo;

/**
 * des: 广告基类
 */

abstract class BaseAdvert {

    protected WindowManager windowManager;

    /**
     * Countdown length in milliseconds before the dialog is dismissed; the default gives five
     * seconds.
     */
    protected long millis = 5000;
    /**
     * Read once when the object is built, so JuliInit.init has to have run first.
     */
    private Context context = JuliInit.context;
    protected int screenWidth;
    protected int screenHeight;
    protected int imageHeight;
    protected int layout;
    protected Dialog dialog;

    public BaseAdvert() {
    }

    final void prepareAdvert() {
        measureView();
        loadLayout();
        viewToWindow();

        if (isInitListener()) {
            initListener();
        }

        if (isDislogDismiss()) {
            setDialogDismiss();
        }
    }

    public void measureView() {
        windowManager = TelephonyInfo.wm;
        DisplayMetrics dm = TelephonyInfo.metrics;
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Banner height comes from a dimen resource found by name. Layout 1 adds the status bar
        // height. Layout 2 adds the gap between the second comma-separated fields of two display
        // strings, so 1920 and 1794 add 126.
        imageHeight = context.getResources().getDimensionPixelSize(MResource.getIdentifierByName(context, "dimen", "banner_height"));
        if (layout == 1) {
            int statusHeight = TelephonyInfo.getBarHeight();
            imageHeight = imageHeight + statusHeight;
        } else if (layout == 2) {
            int valOne = Integer.parseInt(TelephonyInfo.getDisplay().split(",")[1]);
            int valTwo = Integer.parseInt(TelephonyInfo.getScreenWidthAndHeight().split(",")[1]);
            imageHeight = valOne - valTwo + imageHeight;
        }
    }

    public boolean isInitListener() {
        return true;
    }

    public boolean isDislogDismiss() {
        return true;
    }

    public void initListener() {
    }

    public void setDialogDismiss() {
        // Ticks every second but only onFinish acts, so the dialog closes once millis have passed.
        new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }.start();
    }

    abstract void loadLayout();

    abstract void viewToWindow();
}
