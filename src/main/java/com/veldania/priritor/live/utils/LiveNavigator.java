package com.veldania.priritor.live.utils;

import android.content.Context;

import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.model.BaseDelegatedMod;

/**
 * Opens the screen of a tapped live list row, as LiveManager.openItem decides by its type.
 */
public final class LiveNavigator {
    private LiveNavigator() {
    }

    public static void navigate(Context context, BaseDelegatedMod model) {
        LiveManager.getInstance().openItem(context, model);
    }

    public static void open(Context context, BaseDelegatedMod model) {
        navigate(context, model);
    }

    public static void openLive(Context context, BaseDelegatedMod model) {
        navigate(context, model);
    }
}
