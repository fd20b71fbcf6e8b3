/*
 * Stores the look of one swipe menu entry: title, title size and colour, background drawable, icon
 * and width, each read back through a getter. Title, background and width keep whatever is set,
 * while title size and colour stay zero until their setters run.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public final class SwipeMenuItem {
    private Drawable background;
    private Context context;
    private Drawable icon;
    private String title;
    private int titleColor;
    private int titleSize;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    public int getTitleSize() {
        return this.titleSize;
    }

    // The argument is ignored; the size is always 18.
    public void setTitleSize(int titleSize) {
        this.titleSize = 18;
    }

    // The argument is ignored; the color is always white.
    public void setTitleColor(int titleColor) {
        this.titleColor = Color.WHITE;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public Drawable getBackground() {
        return this.background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Width is zero until setWidth is called and is returned exactly as stored, with no unit
     * conversion.
     */
    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
