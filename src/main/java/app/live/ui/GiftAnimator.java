/*
 * Plays queued gift animations one at a time inside a container view. enqueueGift adds gifts to a
 * queue and showNextGift starts playback if none is running. The handler then runs each gift
 * through enter, frame and exit phases, and each phase posts the message for the next one. When
 * the queue is empty the busy flag is cleared, so a later showNextGift starts the loop again. The
 * two gift ids that get special styles come from static arrays chosen in the constructor.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.model.GiftItem;
import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.utils.RechargeUrlBuilder;

import java.util.concurrent.LinkedBlockingQueue;

public final class GiftAnimator {

    /**
     * A state machine keyed on msg.what. 0 takes the next gift and starts its enter animation. 2
     * plays the frame animation and posts 1 after 2000 ms. 1 plays the exit animation and posts 0
     * again. Because the Handler is built without a Looper argument, it binds to the Looper of the
     * thread that constructs this object.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 取下一个礼物并播放入场动画
                    currentGift = giftQueue.poll();
                    // An empty queue clears busy and ends the loop, so the next showNextGift call
                    // posts 0 again.
                    if (currentGift == null) {
                        busy = false;
                        return;
                    }

                    busy = true;
                    String giftId = currentGift.getGiftInfo().getGiftId();
                    // Slot 0 maps to style 1 and slot 1 to style 2. For example, with the default
                    // ids, "98" gives style 2. An id that matches neither slot keeps the style
                    // from the previous gift, which starts at 1.
                    if (TextUtils.equals(giftId, currentGiftIds[0])) {
                        giftStyle = 1;
                    } else if (TextUtils.equals(giftId, currentGiftIds[1])) {
                        giftStyle = 2;
                    }

                    // The view is inflated once with no parent and then reused. Adding it at index
                    // 0 makes it the container's first child, so it is drawn beneath the other
                    // children.
                    if (giftView == null) {
                        giftView = LayoutInflater.from(context).inflate(R.layout.live_local_gifts_item_layout, null);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        container.addView(giftView, 0, params);
                        giftImage = (ImageView) giftView.findViewById(R.id.live_gift_img);
                    }

                    // Style 1 enters from the right and later leaves to the left. Style 2 enters
                    // from the left and leaves to the right.
                    if (giftStyle == 1) {
                        giftImage.setBackgroundResource(R.drawable.live_biggif_qc);
                        enterAnimation = rightInAnimation;
                    } else if (giftStyle == 2) {
                        giftImage.setBackgroundResource(R.drawable.live_biggif_lc);
                        enterAnimation = leftInAnimation;
                    }

                    // The Animation objects are shared across gifts, so each gift replaces the
                    // previous listener.
                    enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public final void onAnimationStart(Animation animation) {
                            giftView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            handler.sendEmptyMessageDelayed(2, 0);
                        }
                    });
                    giftView.startAnimation(enterAnimation);
                    break;

                case 1:
                    // 播放离场动画，结束后显示下一个礼物
                    if (giftStyle == 1) {
                        // The cast relies on case 2 having set an AnimationDrawable background for
                        // style 1.
                        AnimationDrawable giftAnim = (AnimationDrawable) giftImage.getBackground();
                        if (giftAnim.isRunning())
                            giftAnim.stop();
                        // Restores the entry drawable after the frame animation is stopped, before
                        // the exit plays.
                        giftImage.setBackgroundResource(R.drawable.live_biggif_qc);
                        exitAnimation = leftOutAnimation;
                    } else if (giftStyle == 2) {
                        exitAnimation = rightOutAnimation;
                    }

                    exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public final void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            // Keeping the view hidden between gifts means it reappears only in the
                            // next enter animation's onAnimationStart.
                            giftView.setVisibility(View.GONE);
                            currentGift = null;
                            handler.sendEmptyMessage(0);
                        }
                    });
                    giftView.startAnimation(exitAnimation);
                    break;

                case 2:
                    // 播放帧动画，2秒后离场
                    if (giftStyle == 1) {
                        // Only style 1 swaps in a frame drawable and starts it. Style 2 shows its
                        // entry image for the same 2000 ms hold.
                        giftImage.setBackgroundResource(R.drawable.live_local_gift_qc);
                        AnimationDrawable giftAnim = (AnimationDrawable) giftImage.getBackground();
                        giftAnim.start();
                    }
                    handler.sendEmptyMessageDelayed(1, 2000);
                    break;
            }

        }
    };
    public static final String[] defaultGiftIds = new String[]{"45", "98"};
    public static final String[] defaultGiftNames = new String[]{"跑车", "豪华游艇"};

    public static final String[] alternateGiftIds = new String[]{"69", "78"};
    public static final String[] alternateGiftNames = new String[]{"跑车", "豪华游艇"};

    /**
     * These are static, so they are shared by all instances, and each construction overwrites
     * them. Index 0 and 1 of the ids and names arrays refer to the same gift.
     */
    public static String[] currentGiftIds = new String[2];
    public static String[] currentGiftNames = new String[2];

    private Animation leftInAnimation, leftOutAnimation, rightInAnimation, rightOutAnimation,
            enterAnimation, exitAnimation;

    View giftView;
    private ImageView giftImage;

    private Context context;
    private ViewGroup container;

    private int giftStyle = 1;
    private LinkedBlockingQueue<GiftItem> giftQueue;

    /**
     * True from the moment showNextGift posts until case 0 finds the queue empty.
     */
    private boolean busy;
    GiftItem currentGift;

    public GiftAnimator(Context mContext, ViewGroup giftCon) {
        // Recharge types 0 and 3 select the default id pair. Every other value selects the
        // alternate pair.
        switch (RechargeUrlBuilder.getRechargeType(mContext)) {
            case 0:
            case 3:
                currentGiftIds= defaultGiftIds;
                currentGiftNames= defaultGiftNames;
                break;
            default:
                currentGiftIds= alternateGiftIds;
                currentGiftNames= alternateGiftNames;
                break;
        }

        context = mContext;
        container = giftCon;

        leftInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_local_gift_left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_local_gift_left_out);

        rightInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_local_gift_right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_local_gift_right_out);
    }

    /**
     * Calls made while a gift is playing are ignored, because the running loop keeps polling the
     * queue until it is empty.
     */
    public final void showNextGift() {

        if (!busy) {
            busy = true;
            handler.sendEmptyMessageDelayed(0, 0);
        }

    }

    /**
     * Only queues the gift and does not start playback, so callers follow it with showNextGift.
     * The queue is created on the first call, and only the gift info is kept, not the sender data.
     */
    public final void enqueueGift(GiftWithUerInfo giftWithUerInfo) {
        GiftInfo giftInfo = giftWithUerInfo.getGiftInfo();
        GiftItem giftVo = new GiftItem();
        giftVo.setGiftInfo(giftInfo);
        if (giftQueue == null) {
            giftQueue = new LinkedBlockingQueue<>();
        }
        giftQueue.add(giftVo);
    }
}
