package com.example.liangmutian.mypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel of text items scrolled up and down: a drag moves it, a fling runs on (FlingTask), and
 * when it stops it snaps to the nearest item (SmoothScrollTask); the item on the centre line is
 * the selected one. Without isLoop it stops at the first and the last item.
 */
public class LoopView extends View {
    private static final int ITEMS_VISIBLE = 7;

    final LoopHandler handler = new LoopHandler(this);
    Timer timer;
    List<String> items = new ArrayList<String>();
    boolean isLoop;
    float lineSpacingMultiplier = 2.0F;
    int maxTextHeight;
    int initPosition;
    int totalScrollY;
    int selectedItem;
    OnItemSelectedListener onItemSelectedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        centerPaint.set(paint);
        centerPaint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        maxTextHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    private float itemHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    /** The item on the centre line for the current scroll, or -1 when the wheel is empty. */
    private int centerItem() {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight());
        return isLoop ? ((index % size) + size) % size : Math.max(0, Math.min(size - 1, index));
    }

    /** Snaps the wheel to the item nearest the centre line. */
    static void startSmoothScroll(LoopView loopView) {
        int offset = (int) (loopView.totalScrollY % loopView.itemHeight());
        if (loopView.timer != null) {
            loopView.timer.cancel();
        }
        Timer timer = new Timer();
        loopView.timer = timer;
        timer.schedule(new SmoothScrollTask(loopView, offset, timer), 0L, 10L);
    }

    /**
     * Takes the item on the centre line as the selection once a snap has ended; the listener
     * declares no callback, so the selection is kept in selectedItem.
     */
    static void notifyItemSelected(LoopView loopView) {
        loopView.selectedItem = loopView.centerItem();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        int first = initPosition + (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - (first - initPosition) * itemHeight;
        float centerY = getHeight() / 2F;
        float baseline = -(paint.ascent() + paint.descent()) / 2F;
        int center = centerItem();
        for (int i = -ITEMS_VISIBLE / 2 - 1; i <= ITEMS_VISIBLE / 2 + 1; i++) {
            int index = first + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight - offset + baseline;
            canvas.drawText(items.get(index), getWidth() / 2F, y, index == center ? centerPaint : paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event) && event.getAction() != MotionEvent.ACTION_MOVE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastY = event.getRawY();
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                if (!isLoop) {
                    float itemHeight = itemHeight();
                    int top = (int) (-initPosition * itemHeight);
                    int bottom = (int) ((items.size() - 1 - initPosition) * itemHeight);
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startSmoothScroll(this);
                break;
            default:
                break;
        }
        return true;
    }
}
