package com.veldania.priritor.live.views;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts a remaining time down to zero each second as days, hours, minutes and seconds, and tells
 * its listener when it has run out.
 */
public class CountdownView extends TextView {
    private long remainingTime;
    private long endTime;
    private boolean running;
    private int timeColor = Color.BLACK;
    private int separatorColor = Color.BLACK;
    private String separatorText = ":";
    private OnCountdownFinishListener finishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                show(0);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                return;
            }
            show(left);
            postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the digits, as hex digits without '#' (e.g. "da4644"). */
    public void setTimeColor(String color) {
        timeColor = parse(color, timeColor);
    }

    public void setSeparatorColor(String color) {
        separatorColor = parse(color, separatorColor);
    }

    /** The text between the parts; an empty one puts a space there. */
    public void setSeparatorText(String text) {
        separatorText = text == null || text.isEmpty() ? " " : text;
    }

    /** The time left in milliseconds. */
    public void setRemainingTime(long millis) {
        remainingTime = Math.max(0, millis);
    }

    /** Stops it and shows the remaining time set. */
    public void reset() {
        running = false;
        removeCallbacks(tick);
        show(remainingTime);
    }

    public void start() {
        endTime = SystemClock.elapsedRealtime() + remainingTime;
        running = true;
        removeCallbacks(tick);
        post(tick);
    }

    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        finishListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        long[] parts = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                append(text, separatorText, separatorColor);
            }
            append(text, String.format("%02d", parts[i]), timeColor);
        }
        setText(text);
    }

    private static void append(SpannableStringBuilder text, String part, int color) {
        int start = text.length();
        text.append(part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static int parse(String color, int fallback) {
        try {
            return Color.parseColor("#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }
}
