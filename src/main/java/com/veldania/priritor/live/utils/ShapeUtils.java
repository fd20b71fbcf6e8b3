package com.veldania.priritor.live.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageButton;

/**
 * The theme colours and shapes of ThemeUtils under the names the live setting screens use.
 */
public final class ShapeUtils {
    private ShapeUtils() {
    }

    public static int getThemeColor(Context context) {
        return ThemeUtils.getThemeColor(context);
    }

    public static int getDisabledColor(Context context) {
        return ThemeUtils.getDisabledColor(context);
    }

    public static GradientDrawable createShape(int fillColor, int strokeColor, int radius) {
        return ThemeUtils.createShape(fillColor, strokeColor, radius);
    }

    public static void setImageSelector(Context context, ImageButton button, int normalRes, int pressedRes) {
        ThemeUtils.setImageButtonSelector(context, button, normalRes, pressedRes);
    }
}
