/*
 * Runs a one-slot gift banner for a live room as a Handler state machine. Message 0 asks the
 * listener for the next gift and plays the entry animation. Message 2 counts the shown number up
 * every 400 ms, and message 1 plays the exit animation and loops back to 0. The listener holds the
 * queue, while this class keeps only the gift on screen in currentGift, which showGift fills and
 * the exit path clears. One item view in giftContainer is reused across gifts, and the shared
 * Animation objects get fresh listeners on each cycle.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.model.GiftItem;
import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.model.LiveUserInfo;

public final class GiftShowView {
    private Context context;
    /**
     * giftNumView and giftItemView are reassigned by every message 0 and read later by messages 1
     * and 2, so those messages assume a gift has already been started.
     */
    TextView giftNumView;
    View giftItemView;
    private ZSImageView userIcon;// 主体动画 用户头像
    private ZSImageView giftImageView;// 用户礼物的图片
    private TextView userNameView;
    private TextView userMsgView;// 送出什么礼物

    private LinearLayout giftContainer;// 所有动画Item的父容器
    private TranslateAnimation inAnim;// 主体动画 进入动画
    private TranslateAnimation iconInAnim;// 礼物飞入动画
    private Animation outAnim;// 主体动画 退出动画
    private Animation numAnim;// 礼物数字放大动画

    GiftItem currentGift; // 正在执行或者下一个礼物动画
    GiftViewListener listener;

    /**
     * The four animations are loaded once and shared by every gift. The polling loop starts here,
     * so the listener must be able to answer nextGift about a second after construction.
     */
    public GiftShowView(Context context, LinearLayout giftContainer, GiftViewListener listener ){
        this.context = context;
        this.giftContainer = giftContainer;
        this.listener = listener;

        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.live_gift_in);
        iconInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.live_gift_icon_in);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.live_gift_out);
        numAnim = AnimationUtils.loadAnimation(context, R.anim.live_gift_num);

        scheduleNextGift();
    }

    /**
     * Polls again after 1000 ms. This is used both at startup and whenever the listener has
     * nothing queued.
     */
    public void scheduleNextGift() {
        handler.sendEmptyMessageDelayed(0, 1000);
    }
 
    /**
     * It is built without a Looper argument, so it binds to the Looper of the thread running the
     * constructor. The view updates and listener calls for all three messages run on that thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:{//开始执行动画,这时需要根据currentGift去拿对应动画的数据,并设置
                    // Called once per cycle. showGift turns the result into currentGift before any
                    // view is bound, because the binding below reads only currentGift.
                    GiftWithUerInfo moreGiftInfo = listener.nextGift(GiftShowView.this);
                    // A null from the listener means nothing is queued. The loop keeps polling
                    // instead of stopping, until the owning activity is destroyed.
                    if (moreGiftInfo == null){
                        // 没有待显示的礼物时，延迟1s再检查
                        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                            // A context that is not an Activity keeps polling for good. In the
                            // handler, only this destroyed-Activity check ends the loop, because
                            // messages 1 and 2 always schedule a successor.
                            scheduleNextGift();
                        }
                        break;
                    }

                    showGift(moreGiftInfo);

                    // 尝试去复用当前的giftitem
                    giftItemView = giftContainer.findViewById(R.id.gift_show_item);
                    // Reuses a gift_show_item view already in the container when one is found.
                    // Otherwise it inflates a new item and appends it.
                    if(giftItemView == null){
                        giftItemView = LayoutInflater.from(context).inflate(R.layout.live_gifts_item_layout, null);
                        giftContainer.addView(giftItemView);
                    }
                    // Reads the currentGift field at click time instead of capturing it, so it
                    // reports whichever gift is current when the view is tapped.
                    giftItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != listener) {
                                listener.onGiftClicked(currentGift);
                            }
                        }
                    });

                    userIcon = (ZSImageView) giftItemView.findViewById(R.id.live_gift_user_icon);
                    userIcon.setImageUri(Uri.parse(currentGift.getUserImage()), ImageRequestHelper.createHeadOptions(context,R.drawable.live_head_placeholder));

                    // 设置数字颜色
                    giftNumView = (TextView) giftItemView.findViewById(R.id.live_gift_num);
                    // Vertical gradient from y=0 down to the text size, so the digits shade top to
                    // bottom between the two colors. CLAMP holds the end color past that height.
                    LinearGradient lg = new LinearGradient(0, 0, 0,
                            giftNumView.getTextSize(),
                            context.getResources().getColor(R.color.live_gift_5d5_start),
                            context.getResources().getColor(R.color.live_gift_5d5_end),
                            Shader.TileMode.CLAMP);
                    giftNumView.getPaint().setShader(lg);
                    // Resets the number for the new gift. Message 2 writes the real count and
                    // makes the number visible again after the exit path hid it.
                    giftNumView.setText("x1");

                    // 显示的用户名
                    userNameView = (TextView) giftItemView.findViewById(R.id.live_gift_userName);
                    userNameView.setText(currentGift.getUserName());
                    userMsgView = (TextView) giftItemView
                            .findViewById(R.id.live_gift_usermsg);
                    // The caption joins the send text, the count from GiftInfo, the unit text and
                    // the gift name.
                    userMsgView.setText(context.getString(R.string.live_gift_send)
                            + currentGift.getGiftInfo().getGiftCount()
                            + context.getString(R.string.live_gift_unit)
                            + currentGift.getGiftInfo().getGiftName());

                    giftImageView = (ZSImageView) giftItemView.findViewById(R.id.live_gift_img);

                    userIcon.setImageUri(Uri.parse(currentGift.getUserImage()), ImageRequestHelper.createHeadOptions(context,R.drawable.live_head_placeholder));
                    giftImageView.setImageUri(Uri.parse(currentGift.getGiftInfo().getImageUrl()), ImageRequestHelper.createHeadOptions(context,R.drawable.live_head_placeholder));


                    // Each cycle replaces the listener on the shared inAnim. Its end posts the
                    // first count tick after 500 ms, which starts the 2, 2, …, 1 chain.
                    inAnim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation arg0) {
                            giftItemView.setVisibility(View.VISIBLE);
                        }

                        public void onAnimationRepeat(Animation arg0) {
                        }

                        public void onAnimationEnd(Animation arg0) {
                            handler.sendEmptyMessageDelayed(2, 500);
                        }
                    });

                    // The banner and the gift icon slide in at the same time.
                    giftItemView.startAnimation(inAnim);
                    giftImageView.startAnimation(iconInAnim);
                    break;
                }
                case 1:{//退出动画，结束后执行下一个动画
                    // When the exit ends, the view is hidden, currentGift is cleared and message 0
                    // is sent with no delay. A queued gift therefore follows at once, while an
                    // empty queue falls back to 1 s polling.
                    outAnim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation arg0) {
                        }

                        public void onAnimationRepeat(Animation arg0) {
                        }

                        public void onAnimationEnd(Animation arg0) {
                            giftItemView.setVisibility(View.GONE);
                            // 隐藏数字
                            giftNumView.setVisibility(View.INVISIBLE);
                            currentGift = null;
                            handler.sendEmptyMessage(0);
                        }
                    });
                    giftItemView.startAnimation(outAnim);
                    break;
                }
                case 2:{//数字更新

                    // This is the same live_gift_num view as giftNumView, looked up again from the
                    // current item.
                    final TextView gifcount = (TextView) giftItemView
                            .findViewById(R.id.live_gift_num);
                    // Advances by the step and clamps at the total. For example, with total 250
                    // and step 3 the count goes 3, 6, …, 249. Then 252 ≥ 250, so it is set to 250
                    // and the exit is posted 400 ms later instead of another tick.
                    int nextCount = currentGift.getCurrentCount() + currentGift.getStep();
                    if (nextCount >= currentGift.getTotalCount()) {
                        currentGift.setCurrentCount(  currentGift.getTotalCount());
                        handler.sendEmptyMessageDelayed(1, 400); //结束
                    } else {
                        currentGift.setCurrentCount( nextCount  );
                        handler.sendEmptyMessageDelayed(2, 400);
                    }
                    gifcount.setText("x" + currentGift.getCurrentCount());
                    if (giftNumView.getVisibility() != View.VISIBLE) {
                        giftNumView.setVisibility(View.VISIBLE);
                    }

                    // 数字放大动画
                    gifcount.startAnimation(numAnim);
                    break;
                }
            }
        }
    };

    /**
     * Turns the listener's payload into currentGift. It must run before the views are bound, since
     * message 0 reads only currentGift. A count of zero falls back to the count in GiftInfo.
     */
    public void showGift(GiftWithUerInfo giftWithUerInfo){
        int count = giftWithUerInfo.getGiftCount();
        LiveUserInfo userInfo = giftWithUerInfo.getUserInfo();
        GiftInfo giftInfo = giftWithUerInfo.getGiftInfo();

        if(count == 0){
            count = giftInfo.getGiftCount();
        }

        // Counts above 120 jump further, and step = count/120 + 1 keeps count/step under 120. For
        // example, 300 gives 300/120 = 2, so step 3, and 121 gives step 2. Counts of 120 or less
        // use step 1.
        int step = 1;
        if (count > 120) {
            step = count / 120 + 1;
        }

        currentGift = new GiftItem();
        currentGift.setUserId(userInfo.getUserId());
        currentGift.setUserName(userInfo.getNickname());
        currentGift.setUserImage(userInfo.getUserImage());
        currentGift.setCountText(String.valueOf(count));
        currentGift.setGiftCount(count);
        currentGift.setTime(System.currentTimeMillis());
        currentGift.setJumpNum(step);
        // Starts at 0, so the first tick shows one step.
        currentGift.setCurrentCount(0);
        currentGift.setGiftInfo(giftInfo);
    }

    /**
     * nextGift is polled on the handler's thread and returns null when nothing is waiting.
     * onGiftClicked gets the gift current at click time, which can be null once the exit has
     * finished.
     */
    public interface GiftViewListener {
        GiftWithUerInfo nextGift(GiftShowView view);
        void onGiftClicked(GiftItem gift);
    }
}
