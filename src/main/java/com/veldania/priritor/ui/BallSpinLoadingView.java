/*
 * Draws a spinner of eight dots placed evenly on a circle, each dot shrinking and fading in a
 * staggered loop. The nested indicator owns per-dot scale and alpha arrays. Its value animators
 * write into these arrays and post a redraw, and onDraw reads them to draw each dot. The animators
 * are built once on the first layout, started again on reattach or when shown, ended when hidden
 * and cancelled on detach. The indicator reaches the view only through a weak reference, so its
 * width and height read as 0 once the view is gone.
 */
package com.veldania.priritor.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BallSpinLoadingView extends View {
    public static final String TAG = BallSpinLoadingView.class.getSimpleName();

    Paint paint;
    BallSpinFadeLoaderIndicator loaderIndicator;
    /**
     * Set on the first onLayout so the animators are built only once. onAttachedToWindow checks it
     * so that it restarts only animators that already exist.
     */
    private boolean laidOut;

    public BallSpinLoadingView(Context context) {
        super(context);
        init(null, 0);
    }

    public BallSpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BallSpinLoadingView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BallSpinLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    /**
     * Shared by all constructors. It sets up a filled, anti-aliased paint and the indicator, and
     * attaches this view to the indicator. The red set here is replaced in onDraw before each dot
     * is drawn.
     */
    private void init(AttributeSet attrs, int defStyle) {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        loaderIndicator = new BallSpinFadeLoaderIndicator();
        loaderIndicator.attachView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 45dp in each direction, for example 90px at density 2.
        int width = measureDimension(dpToPx(45), widthMeasureSpec);
        int height = measureDimension(dpToPx(45), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default by the parent's size, and any
     * other mode uses the default. For example, a default of 90 with AT_MOST 60 gives 60.
     */
    private static int measureDimension(int defaultSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final BallSpinFadeLoaderIndicator indicator = loaderIndicator;
        final Paint circlePaint = paint;
        // The radius is a tenth of the width, divided as integers before becoming a float. A view
        // 95px wide gives 9.
        final float radius = indicator.getViewWidth() / 10;
        // eight dots on a circle, each scaled and faded by its own animators
        for (int i = 0; i < 8; i++) {
            canvas.save();
            int width = indicator.getViewWidth();
            // Falls back to 0 when the weak reference has been cleared.
            int height = indicator.getView() != null ? indicator.getView().getHeight() : 0;
            // The orbit keeps each dot's outer edge inside the view at scale 1. At width 90 the
            // orbit is 45 - 9 = 36, so the dot at angle 0 sits at x = 81 and reaches 90.
            float orbit = indicator.getViewWidth() / 2 - radius;
            // Dots are 45 degrees apart. Because y grows downward, i = 2 places the dot straight
            // below the center.
            double angle = Math.PI / 4 * i;
            BallSpinFadeLoaderIndicator.Point point = indicator.new Point(
                    (float) (width / 2 + orbit * Math.cos(angle)),
                    (float) (height / 2 + orbit * Math.sin(angle)));
            // Translating before scaling makes each dot shrink about its own center, which is why
            // the circle is drawn at 0,0.
            canvas.translate(point.x, point.y);
            canvas.scale(indicator.scales[i], indicator.scales[i]);
            // The color has to be set before the alpha, because setColor also sets the alpha from
            // the color and would overwrite this dot's fade value.
            circlePaint.setColor(Color.parseColor("#da4644"));
            circlePaint.setAlpha(indicator.alphas[i]);
            canvas.drawCircle(0, 0, radius, circlePaint);
            // Pairs with save() so that the translate and scale from one dot do not build up on
            // the next.
            canvas.restore();
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            loaderIndicator.createAnimators();
        }
    }

    @Override
    public void setVisibility(int v) {
        // Acts only on a real change, so repeated calls with the same visibility neither restart
        // nor end the animators.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                // end() moves each animator to its final value, which here is full size and full
                // alpha, so a hidden spinner keeps its dots at rest.
                loaderIndicator.applyAnimStatus(BallSpinFadeLoaderIndicator.AnimStatus.END);
            } else {
                loaderIndicator.applyAnimStatus(BallSpinFadeLoaderIndicator.AnimStatus.START);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before the first layout the list of animators is still null. In that case onLayout
        // creates and starts them instead.
        if (laidOut) {
            loaderIndicator.applyAnimStatus(BallSpinFadeLoaderIndicator.AnimStatus.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel() stops the animators where they are, so their listeners stop requesting redraws
        // once the view is off screen.
        loaderIndicator.applyAnimStatus(BallSpinFadeLoaderIndicator.AnimStatus.CANCEL);
    }

    private int dpToPx(int dp) {
        // The density is multiplied before the cast, so fractional densities are kept. For
        // example 1.5 makes 45dp equal 67px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    final static class BallSpinFadeLoaderIndicator {
        /**
         * Holds one entry per dot, matched to dot i in onDraw. The animator listeners write these
         * values and onDraw only reads them.
         */
        float[] scales = new float[]{1, 1, 1, 1, 1, 1, 1, 1};
        int[] alphas = new int[]{255, 255, 255, 255, 255, 255, 255, 255};
        private WeakReference<View> viewRef;
        /**
         * Null until createAnimators runs, so applyAnimStatus does nothing before the first
         * layout.
         */
        private List<Animator> animators;


        /**
         * Attaches the view to the indicator.
         * <p>The view is held through a WeakReference so the animator update listeners don't leak it.</p>
         *
         * @param view The view drawing the indicator.
         */
        public final void attachView(View view) {
            viewRef = new WeakReference<>(view);
        }

        public final View getView() {
            return viewRef != null ? viewRef.get() : null;
        }


        public final int getViewWidth() {
            return getView() != null ? getView().getWidth() : 0;
        }


        public final void invalidateView() {
            if (getView() != null) {
                // postInvalidate schedules a redraw on the UI thread rather than drawing at once.
                getView().postInvalidate();
            }
        }


        public final void createAnimators() {
            List<Animator> animators = new ArrayList<>();
            // Dot i waits delays[i] ms before its first cycle, which sends the shrink around the
            // circle. For example, dot 3 starts 360 ms after dot 0.
            int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
            ValueAnimator scaleAnim;
            ValueAnimator alphaAnim;
            for (int i = 0; i < 8; i++) {
                // Copies the loop index into a final local so the anonymous listeners can capture
                // it.
                final int index = i;
                // Each cycle shrinks the dot from 1.0 to 0.4 and back within 1000 ms.
                scaleAnim = ValueAnimator.ofFloat(1.0f, 0.4f, 1f);
                scaleAnim.setDuration(1000L);
                scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
                scaleAnim.setStartDelay(delays[i]);
                scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Stores the current scale for this dot and requests a redraw. The alpha
                        // listener does the same, so each dot triggers two redraw requests per
                        // frame.
                        scales[index] = (Float) animation.getAnimatedValue();
                        invalidateView();
                    }
                });
                // Each animator starts as soon as it is built, so the first layout also begins the
                // spinning.
                scaleAnim.start();
                // The alpha goes 255, then 77, then back to 255, using the same duration and delay
                // as the scale so the fade follows the shrink.
                alphaAnim = ValueAnimator.ofInt(new int[]{255, 77, 255});
                alphaAnim.setDuration(1000L);
                alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
                alphaAnim.setStartDelay(delays[i]);
                alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        alphas[index] = (Integer) animation.getAnimatedValue();
                        invalidateView();
                    }
                });
                alphaAnim.start();
                animators.add(scaleAnim);
                animators.add(alphaAnim);
            }
            // Published only after all sixteen animators exist. Any earlier list is replaced by
            // this one.
            this.animators = animators;
        }


        /**
         * A plain holder for a dot's center. It is an inner class, so onDraw creates it through an
         * indicator instance.
         */
        final class Point {
            public float x;
            public float y;


            public Point(float x, float y) {
                this.x = x;
                this.y = y;
            }
        }


        /**
         * Starts, ends or cancels the animators according to the given status.
         */
        public final void applyAnimStatus(AnimStatus animStatus) {
            if (animators != null) {
                int count = animators.size();
                for (int i = 0; i < count; i++) {
                    Animator animator = animators.get(i);

                    // Checking whether each animator is running means START starts only stopped
                    // animators, while END and CANCEL act only on running ones.
                    boolean running = animator.isRunning();

                    switch (animStatus) {
                        case START:
                            if (!running) {
                                animator.start();
                            }
                            break;
                        case END:
                            if (running) {
                                animator.end();
                            }
                            break;
                        case CANCEL:
                            if (running) {
                                animator.cancel();
                            }
                            break;
                    }
                }
            }
        }

        /**
         * Each value maps to one animator call in applyAnimStatus: START to start(), END to end()
         * and CANCEL to cancel().
         */
        public enum AnimStatus {
            START,
            END,
            CANCEL
        }
    }
}
