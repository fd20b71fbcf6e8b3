package com.veldania.priritor.live.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.veldania.priritor.R;

/**
 * The live module's theme: its colours (live_theme_color, live_disabled_color), rounded
 * backgrounds, and pressed or selected looks.
 */
public final class ThemeUtils {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] SELECTED = {android.R.attr.state_selected};

    private ThemeUtils() {
    }

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.live_theme_color);
    }

    public static int getPrimaryColor(Context context) {
        return getThemeColor(context);
    }

    public static int getDisabledColor(Context context) {
        return ContextCompat.getColor(context, R.color.live_disabled_color);
    }

    /** A rounded rectangle filled with one colour and edged with another; the radius in pixels. */
    public static GradientDrawable createShape(int fillColor, int strokeColor, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setStroke(1, strokeColor);
        shape.setCornerRadius(radius);
        return shape;
    }

    public static GradientDrawable createDrawable(int fillColor, int strokeColor, int radius) {
        return createShape(fillColor, strokeColor, radius);
    }

    public static GradientDrawable createRoundedDrawable(int fillColor, int strokeColor, int radius) {
        return createShape(fillColor, strokeColor, radius);
    }

    public static GradientDrawable createRoundDrawable(int fillColor, int strokeColor, int radius) {
        return createShape(fillColor, strokeColor, radius);
    }

    public static GradientDrawable createBackground(int fillColor, int strokeColor, int radius) {
        return createShape(fillColor, strokeColor, radius);
    }

    /** The second drawable while pressed or selected, the first otherwise. */
    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(PRESSED, pressed);
        selector.addState(SELECTED, pressed);
        selector.addState(new int[0], normal);
        return selector;
    }

    /** Shows the second image while the view is pressed or selected, the first otherwise. */
    public static void setImageViewSelector(Context context, ImageView view, int normalRes, int pressedRes) {
        view.setImageDrawable(createSelector(ContextCompat.getDrawable(context, normalRes),
                ContextCompat.getDrawable(context, pressedRes)));
    }

    public static void setImageButtonSelector(Context context, ImageButton button, int normalRes, int pressedRes) {
        setImageViewSelector(context, button, normalRes, pressedRes);
    }
}
