package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.fragment.LiveMeetingChatLayout;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.GiftItem;
import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.model.LiveMeetMsgInfo;
import com.veldania.priritor.live.model.LiveSilenceAndAdminMsgInfo;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.model.RewordVeldaNiaBi;
import com.veldania.priritor.live.model.SynchronizeInfo;
import com.veldania.priritor.live.views.customviews.LiveGiftMarketView;
import com.veldania.priritor.ui.ToastUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.live.listener.ChatEventListener;
import app.live.listener.LiveRoomView;
import app.live.ui.ChatManager;
import app.live.ui.GiftAnimator;
import app.live.ui.GiftPresenter;
import app.live.ui.GiftShowView;
import app.live.ui.LiveMemberController;
import app.live.ui.LiveStarRequest;
import fy.HostShopView;
import liveview.LiveMessageView;

/**
 * The room of a live being broadcast (roomId): its host, the room's chat (LiveMeetingChatLayout),
 * the members' cards, follows and shop (LiveMemberController), and gifts (GiftPresenter, shown by
 * GiftShowView and GiftAnimator), all told through the room's ChatManager.
 */
public class LiveActivity extends BaseActivity implements ChatEventListener, HostShopView, LiveMessageView,
        GiftShowView.GiftViewListener, View.OnClickListener {
    private ChatManager chatManager;
    private LiveStarRequest roomRequest;
    private LiveMemberController memberController;
    private GiftPresenter giftPresenter;
    private GiftAnimator giftAnimator;
    private LiveMeetingChatLayout chatLayout;
    private LiveGiftMarketView giftMarket;
    private final LinkedList<GiftWithUerInfo> giftQueue = new LinkedList<GiftWithUerInfo>();
    private boolean giftsLoaded;

    public static void invoke(Context context, int role, boolean isHost, String hostId, String hostName,
                              String hostAvatar, int roomId, int watchCount, String shortUrl, String title,
                              String liveId, int liveType) {
        ScreenStarter.start(context, new Intent(context, LiveActivity.class)
                .putExtra("extra_key_role", role).putExtra("extra_key_is_host", isHost)
                .putExtra("extra_key_host_id", hostId).putExtra("extra_key_host_name", hostName)
                .putExtra("extra_key_host_avatar", hostAvatar).putExtra("extra_key_room_id", roomId)
                .putExtra("extra_key_watch_count", watchCount).putExtra("extra_key_short_url", shortUrl)
                .putExtra("extra_key_title", title).putExtra("extra_key_live_id", liveId)
                .putExtra("extra_key_live_type", liveType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        Intent intent = getIntent();
        String title = intent.getStringExtra("extra_key_title");
        CurLiveInfo.setHostID(intent.getStringExtra("extra_key_host_id"));
        CurLiveInfo.setHostName(intent.getStringExtra("extra_key_host_name"));
        CurLiveInfo.setHostAvator(intent.getStringExtra("extra_key_host_avatar"));
        CurLiveInfo.setLiveId(intent.getStringExtra("extra_key_live_id"));
        CurLiveInfo.setRoomNum(intent.getIntExtra("extra_key_room_id", 0));
        CurLiveInfo.setChatRoomId(String.valueOf(CurLiveInfo.getRoomNum()));
        CurLiveInfo.setShareShortUrl(intent.getStringExtra("extra_key_short_url"));
        CurLiveInfo.setMembers(intent.getIntExtra("extra_key_watch_count", 0));
        CurLiveInfo.title = title;
        ((TextView) findViewById(R.id.tv_live_room_title)).setText(title);
        ((TextView) findViewById(R.id.tv_live_room_host)).setText(CurLiveInfo.getHostName());
        ZSImageView hostAvatar = (ZSImageView) findViewById(R.id.iv_live_room_host);
        hostAvatar.setImageUrl(CurLiveInfo.getHostAvator(), ImageRequestHelper.createHeadOptions(this, R.drawable.default_head));
        hostAvatar.setOnClickListener(this);
        doMemberIn(CurLiveInfo.getMembers());
        findViewById(R.id.tv_live_room_gift).setOnClickListener(this);
        findViewById(R.id.tv_live_room_share).setOnClickListener(this);
        findViewById(R.id.tv_live_room_shop).setOnClickListener(this);

        chatManager = new ChatManager(this, (LiveRoomView) this);
        roomRequest = new LiveStarRequest(this, chatManager);
        roomRequest.joinRoom(CurLiveInfo.getChatRoomId());
        memberController = new LiveMemberController(this, intent.getIntExtra("extra_key_live_type", 0), this);
        memberController.setLiveHelper(chatManager, title);
        memberController.setEnterRoomHelper(roomRequest);
        memberController.setForshowId(CurLiveInfo.getLiveId());
        memberController.setFollowViews((TextView) findViewById(R.id.tv_live_room_follow_banner),
                findViewById(R.id.ll_live_room_follow_banner));
        memberController.loadHostShop(CurLiveInfo.getHostID(), CurLiveInfo.getLiveId());

        giftMarket = (LiveGiftMarketView) findViewById(R.id.live_room_gift_market);
        giftPresenter = new GiftPresenter(this, this, this, giftMarket);
        giftMarket.setPresenter(giftPresenter);
        new GiftShowView(this, (LinearLayout) findViewById(R.id.ll_live_room_gifts), this);
        giftAnimator = new GiftAnimator(this, (android.view.ViewGroup) findViewById(R.id.fl_live_room_big_gift));

        chatLayout = (LiveMeetingChatLayout) findViewById(R.id.live_room_chat);
        chatLayout.startChat(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_live_room_host) {
            showMember(CurLiveInfo.getHostID(), CurLiveInfo.getHostName(), CurLiveInfo.getHostAvator());
        } else if (id == R.id.tv_live_room_gift) {
            giftMarket.setVisibility(giftMarket.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (!giftsLoaded) {
                giftsLoaded = true;
                giftPresenter.loadGiftInfos();
            }
            giftPresenter.loadMySybCount();
        } else if (id == R.id.tv_live_room_share) {
            memberController.showShareDialog(this, "live");
        } else if (id == R.id.tv_live_room_shop) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            memberController.showShopPopup(v, getWindow().getDecorView().getWidth(), v.getHeight() * 6, location);
        }
    }

    /** A member's card: who they are at once, their counts and follow state once they came. */
    private void showMember(String userId, String nickname, String avatar) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("nickname", nickname);
        member.addProperty("userImage", avatar);
        memberController.showMemberInfo(this, new Gson().fromJson(member, MemberInfo.class));
        memberController.fetchUserInfo(userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatManager.resumeChat(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatManager.resumeChat(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatLayout.stopChat();
        memberController.release();
        chatManager.release();
    }

    // GiftShowView.GiftViewListener

    @Override
    public GiftWithUerInfo nextGift(GiftShowView view) {
        return giftQueue.poll();
    }

    @Override
    public void onGiftClicked(GiftItem gift) {
        if (gift != null) {
            showMember(gift.getUserId(), gift.getUserName(), gift.getUserImage());
        }
    }

    // LiveRoomView

    /** A gift sent in the room shows as a banner, a big one across the room too. */
    @Override
    public void receiveGift(boolean isSelf, GiftWithUerInfo giftWithUerInfo) {
        giftQueue.add(giftWithUerInfo);
        if (Arrays.asList(GiftAnimator.currentGiftIds).contains(giftWithUerInfo.getGiftInfo().getGiftId())) {
            giftAnimator.enqueueGift(giftWithUerInfo);
            giftAnimator.showNextGift();
        }
    }

    @Override
    public void memberJoin(String identifier, String name, String avatar) {
        CurLiveInfo.setMembers(CurLiveInfo.getMembers() + 1);
        doMemberIn(CurLiveInfo.getMembers());
    }

    @Override
    public void memberQuit(String identifier, String name) {
        CurLiveInfo.setMembers(Math.max(0, CurLiveInfo.getMembers() - 1));
        doMemberIn(CurLiveInfo.getMembers());
    }

    @Override
    public void followHost(String userId, String nickName) {
        memberController.showFollowMessage(getString(R.string.live_followed_host, nickName));
    }

    @Override
    public void hostLeave(String id, String name) {
        ToastUtils.show(this, R.string.live_host_left);
    }

    @Override
    public void hostBack(String id, String name) {
        ToastUtils.show(this, R.string.live_host_back);
    }

    @Override
    public void forceEnd(boolean isHost) {
        forceEndLive(1);
    }

    @Override
    public void rewordVeldaNiaBi(RewordVeldaNiaBi rewordVeldaNiaBi) {
        ToastUtils.show(this, R.string.live_reward_received);
    }

    @Override
    public void memberAdmin(LiveSilenceAndAdminMsgInfo info) {
        ToastUtils.show(this, R.string.live_admin_changed);
    }

    @Override
    public void memberSilence(String memberId) {
        ToastUtils.show(this, R.string.live_member_silence_notify);
    }

    @Override
    public void synchronizeInfo(SynchronizeInfo synchronizeInfo) {
        doMemberIn(CurLiveInfo.getMembers());
    }

    /** The room's plain texts: its chat shows the room's messages. */
    @Override
    public void refreshText(String id, String text, String name) {
    }

    @Override
    public void refreshInfoText(String id, String text, String senderName, int msgType) {
    }

    @Override
    public void refreshThumbUp(String senderId, String name, boolean isLeft) {
    }

    // What a co-host, a host's recording or the picture's quality would show: a viewer has none.

    @Override
    public void showVideoView(boolean isLeft, String identifier) {
    }

    @Override
    public void showInviteDialog() {
    }

    @Override
    public void hideInviteDialog() {
    }

    @Override
    public void refreshUI(String id) {
    }

    @Override
    public void cancelInviteView(String name) {
    }

    @Override
    public void readyToQuit() {
    }

    @Override
    public void stopStreamSucc() {
    }

    @Override
    public void startRecordCallback(boolean isSuccess) {
    }

    @Override
    public void stopRecordCallback(boolean isSuccess, List<String> files) {
    }

    @Override
    public void lossRateHigh(int loss) {
    }

    // ChatEventListener: the meeting room's messages and state reach its chat and player instead.

    @Override
    public void refreshMeetMsgInfoText(String id, String name, String avatar, LiveMeetMsgInfo msgInfo, int type) {
    }

    @Override
    public void onStateChange(int state, String message) {
    }

    // LiveViewCallback

    @Override
    public void doFollowHost() {
        findViewById(R.id.ll_live_room_follow_banner).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSilence(boolean isAllSilence) {
        ToastUtils.show(this, isAllSilence ? R.string.live_silence_on : R.string.live_silence_off);
    }

    @Override
    public void setAdmin(boolean isCancel, int type) {
        ToastUtils.show(this, R.string.live_admin_changed);
    }

    // HostShopView

    @Override
    public void showHostShopInfo(boolean show) {
        findViewById(R.id.tv_live_room_shop).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // LiveMessageView

    @Override
    public void doMemberIn(int watchCount) {
        ((TextView) findViewById(R.id.tv_live_room_watch)).setText(getString(R.string.live_watch_count, watchCount));
    }

    @Override
    public void forceEndLive(int type) {
        if (!isFinishing()) {
            ToastUtils.show(this, type == 0 ? R.string.live_state_paused : R.string.live_state_ended);
            finish();
        }
    }

    @Override
    public boolean isAlreadyExits() {
        return isFinishing();
    }
}
