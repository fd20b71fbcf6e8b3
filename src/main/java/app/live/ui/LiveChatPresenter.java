/*
 * Shows a live room's chat in a ListView and forwards room events and audience counts to a
 * LiveMessageView. The presenter is handed to its ChatManager as the ChatEventListener, and
 * incoming text becomes entries through addMessage, which queues them in pendingMessages.
 * refreshListView moves that queue into the adapter's list and arms a 500 ms TimerTask that posts
 * REFRESH_LISTVIEW to uiHandler, so work started on timer threads reaches the views on the
 * handler's thread. The audience count lives in watchCount, which join and quit events change, as
 * does a poll that startMeeting starts. setupList must run before any entry is added, and release
 * cancels the timers.
 */
package app.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.emoji.EmojiManager;
import app.live.ChatMsgAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.ChatMeetEntity;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.model.LiveMeetMsgInfo;
import com.veldania.priritor.live.model.LiveSilenceAndAdminMsgInfo;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.model.RewordVeldaNiaBi;
import com.veldania.priritor.live.model.SynchronizeInfo;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.ui.ToastUtils;
import app.live.listener.ChatEventListener;
import liveview.LiveMessageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatPresenter implements AdapterView.OnItemClickListener, ChatEventListener {
    private static final String TAG = LiveChatPresenter.class.getName();
    private Context context;
    private ListView listView;

    /**
     * Entries the adapter displays; setupList replaces this with a new list on each call, so
     * anything shown before is dropped.
     */
    private ArrayList<ChatMeetEntity> messages;
    /**
     * Entries added since the last flush; they are kept across setupList calls, and only
     * refreshListView moves them into messages.
     */
    private ArrayList<ChatMeetEntity> pendingMessages;
    /**
     * Starts from the list's visibility at construction and is flipped only by toggleVisible, not
     * by visibility changes made elsewhere.
     */
    private boolean visible;
    private ChatMsgAdapter adapter;

    private TimerTask listRefreshTask = null;
    private Timer listTimer = null;
    /**
     * True from a flush until a timer pass finds nothing queued. While it is true, addMessage only
     * queues and leaves the flush to the pending timer, so a burst shows at most once per 500 ms.
     */
    private boolean listRefreshed = false;
    /**
     * Set when an entry is queued and cleared by the flush that shows it.
     */
    private boolean needRefresh = false;

    private ChatManager chatManager;

    /**
     * Limits the system notice from startMeeting to one per presenter, even if startMeeting runs
     * again.
     */
    private boolean welcomeSent = false;
    private LiveMessageView messageView;
    
    public LiveChatPresenter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        visible = this.listView.getVisibility() == View.VISIBLE;
        chatManager = new ChatManager(this.context,this);
        EmojiManager.getInstance().loadEmojis(context);
    }

    public void setMessageView(LiveMessageView messageView) {
        this.messageView = messageView;
    }

    /**
     * Each call rebuilds messages and the adapter but keeps an existing queue and timer. It must
     * run before addMessage, which needs pendingMessages, and before any flush, which needs
     * messages and adapter.
     */
    public void setupList() {
        messages = new ArrayList<ChatMeetEntity>();
        adapter = new ChatMsgAdapter(context, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        if(null == pendingMessages)
            pendingMessages = new ArrayList<ChatMeetEntity>();

        if(null == listTimer)
            listTimer = new Timer();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden list takes no layout space.
     */
    public void toggleVisible() {
        visible = !visible;
        listView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void startMeeting() {
        // The room id is the current room number as a string; it is set before command 1 is sent
        // with an empty parameter.
        chatManager.setRoomId("" + CurLiveInfo.getRoomNum());
        chatManager.sendCmd(1, "");

        // The notice is sent as the local user with role 4 and type 10, and it goes through the
        // same queue as chat entries.
        if(!welcomeSent) {
            addMessage(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname(),
                    MySelfInfo.getInstance().getAvatar(),
                    context.getString(R.string.live_system_meeting_notify),
                    4, 10);
            welcomeSent = true;
        }
        // Polling starts only when refreshTimer is null, so a second startMeeting adds no timer,
        // while a call after release starts a new poll.
        initRefreshMember();
    }

    /**
     * Stops both the list flush timer and the member poll. A message added afterwards still
     * reaches refreshListView, which recreates listTimer when it is null.
     */
    public void release() {
        if(listRefreshTask != null) {
            listRefreshTask.cancel();
            listRefreshTask = null;
        }

        if(listTimer != null) {
            listTimer.cancel();
            listTimer = null;
        }

        if(memberSyncTask != null) {
            memberSyncTask.cancel();
            memberSyncTask = null;
        }

        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        listView = null;
    }

    public void notifyLiveStart() {
        // Builds the payload for command 19 with the live id and pgcStatus 1. A JSON failure only
        // prints the trace, and the payload is sent with whatever keys were put.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("liveId", CurLiveInfo.getLiveId());
            jsonObj.put("pgcStatus", 1);
            jsonObj.put("message", "开始直播");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObj.toString();
        chatManager.sendCmdWithCallback(19, param, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    public void notifyLivePause() {
        // Same command 19 as notifyLiveStart but with pgcStatus 6; onStateChange treats an
        // incoming state 6 as a forced pause.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("liveId", CurLiveInfo.getLiveId());
            jsonObj.put("pgcStatus", 6);
            jsonObj.put("message", "暂停直播");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObj.toString();
        chatManager.sendCmdWithCallback(19, param, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    /** Sends a chat text to the room; it shows in the list at once and reaches the room's members. */
    public void sendMessage(String text) {
        // The payload is the raw text plus a fixed role value of 3, sent as command 18;
        // refreshText also adds incoming text with type 18.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("message", text);
            jsonObj.put("role", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chatManager.sendCmd(18, jsonObj.toString());
    }

    public void resumeChat(){
        if(null != chatManager){
            chatManager.resumeChat(true);
        }
    }

    public void stopChat(){
        chatManager.quitChat();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Runs from addMessage when no timer pass is pending, and from the handler when the 500 ms
     * task fires. With nothing queued it only clears listRefreshed, which ends the cycle;
     * otherwise it shows the queue and rearms the task. Example: three entries within 100 ms show
     * the first at once and the other two together when the task fires, and then a pass with
     * nothing queued stops the loop.
     */
    private void refreshListView() {
        if(needRefresh) {
            listRefreshed = true;
            needRefresh = false;

            messages.addAll(pendingMessages);
            pendingMessages.clear();

            adapter.notifyDataSetChanged();

            // Cancels any earlier task so that only one flush is pending on the timer.
            if(null != listRefreshTask)
                listRefreshTask.cancel();
            listRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    SxbLog.debug(TAG, "doRefreshListView->task enter with need:" + needRefresh);
                    // This runs on the Timer thread, so it only posts to uiHandler and the list
                    // work happens on the handler's thread.
                    uiHandler.sendEmptyMessage(REFRESH_LISTVIEW);
                }
            };

            // Recreated here because release sets listTimer to null.
            if(null == listTimer)
                listTimer = new Timer();
            listTimer.schedule(listRefreshTask, 500);
        } else {
            listRefreshed = false;
        }
    }


    @Override
    public void refreshMeetMsgInfoText(String id, String name, String avatar, LiveMeetMsgInfo msgInfo, int type) {
        addMessage(id, name, avatar, msgInfo.getMessage(), msgInfo.getRole(), type);
    }

    @Override
    public void onStateChange(int state, String message) {
        // Without a message view every state change is ignored. State 6 ends the live with
        // argument 0, states 2 to 5 end it with argument 1, and any other state does nothing. The
        // isAlreadyExits check stops a repeated state from showing the toast and forcing the end a
        // second time.
        if (null != messageView) {
            if (state == 6) {//暂停直播
                boolean isAlreadyExit = messageView.isAlreadyExits();
                if (!isAlreadyExit) {
                    ToastUtils.show(context, "后台强制暂停直播！");
                    messageView.forceEndLive(0);
                }
            } else if (state == 2 || state == 4 || state == 3 || state == 5) {//后台直播结束
                boolean isAlreadyExit = messageView.isAlreadyExits();
                if (!isAlreadyExit) {
                    ToastUtils.show(context, "后台强制结束直播！");
                    messageView.forceEndLive(1);
                }
            }
        }
    }

    /**
     * The parameter named context carries the message text and hides the field, so the Android
     * context must be read as this.context. An empty sender name becomes the tourist label.
     */
    private void addMessage(String id, String senderName, String headIcon,
                            String context, int role, int type){
        ChatMeetEntity entity = new ChatMeetEntity();
        if (TextUtils.isEmpty(senderName)) {
            senderName = this.context.getString(R.string.live_tourist);
        }
        entity.setId(id);
        entity.setSenderName(senderName);
        entity.setHeadIcon(headIcon);
        entity.setContext(context);
        entity.setRole(role);
        entity.setType(type);

        // The entry is queued first, and a flush runs only if no timer pass is pending; otherwise
        // the pending pass shows this entry.
        needRefresh = true;
        pendingMessages.add(entity);

        if(!listRefreshed)
            refreshListView();
    }

    /**
     * Message codes for uiHandler; they only need to differ from one another.
     */
    private static final int REFRESH_LISTVIEW = 5;
    private static final int REFRESH_WATCHMEMBER = 4;
    private static final int REFRESH_WATCHMEMBER_ACTIVE=7;
    private static final int SYNCHRONIZE=6;
    /**
     * Audience count. It starts at 0 unless setWatchCount sets it, rises by one per join or per
     * polled member, and falls by one per quit.
     */
    private int watchCount;



    /**
     * Built on the thread that constructs the presenter and bound to that thread's Looper, so
     * every case below runs there.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LISTVIEW:
                    refreshListView();
                    break;
                case REFRESH_WATCHMEMBER:
                    if (messageView != null) {
                        messageView.doMemberIn(watchCount);
                    }
                    break;
                case REFRESH_WATCHMEMBER_ACTIVE:
                    // MemberSyncTask puts this list in, and it posts only a non-empty list.
                    Bundle bundle = msg.getData();
                    ArrayList<MemberInfo> memberInfoList = (ArrayList<MemberInfo>) bundle.getSerializable("memberInfos");
                    // Each non-null entry adds one to watchCount, so a poll that returns three
                    // members raises the count by three and posts three count updates.
                    for (MemberInfo info : memberInfoList) {
                        if(info!=null){
                            updateMemberCount(info.getUserId(), info.getNickname(), true);
                        }

                    }
                    break;
                case SYNCHRONIZE:
                    if(messageView!=null){
                        Bundle synchronizeData = msg.getData();
                        // synchronizeInfo puts this value in, routing that callback through this
                        // handler.
                        messageView.synchronizeInfo((SynchronizeInfo) synchronizeData.get("SynchronizeInfo"));
                    }
                    break;
            }
            return false;
        }
    });

    public void setWatchCount(int count) {
        watchCount = count;
    }

    /**
     * Only watchCount is used. It is copied to CurLiveInfo and the view is told through the
     * handler, which reads the count when the message runs.
     */
    private void updateMemberCount(String userId,String nickName,boolean refresh) {
        watchCount++;
        CurLiveInfo.setMembers(watchCount);
        uiHandler.sendEmptyMessage(REFRESH_WATCHMEMBER);
    }

    Timer refreshTimer;
    MemberSyncTask memberSyncTask;

    /**
     * Runs on the refreshTimer thread, so it only reads the member list and hands it to uiHandler;
     * a null or empty list sends nothing.
     */
    private final class MemberSyncTask extends TimerTask {
        @Override
        public void run() {
            ArrayList<MemberInfo> memberInfoArr = chatManager.getMemberInfos();
            SxbLog.info(TAG, "sendMember........." + memberInfoArr);
            if (memberInfoArr != null && memberInfoArr.size() > 0) {
                Message message = uiHandler.obtainMessage();
                message.what = REFRESH_WATCHMEMBER_ACTIVE;
                Bundle bundle = new Bundle();
                bundle.putSerializable("memberInfos", memberInfoArr);
                message.setData(bundle);
                uiHandler.sendMessage(message);
            }
        }
    }

    private void initRefreshMember() {
        if (refreshTimer == null) {
            // A daemon timer, so it does not keep the process alive; the first run comes after
            // 1000 ms and later runs every 3000 ms.
            refreshTimer = new Timer(true);
            memberSyncTask = new MemberSyncTask();
            refreshTimer.schedule(memberSyncTask, 1000, 3000);
        }

    }


    @Override
    public void showVideoView(boolean isLeft, String name) {

    }

    @Override
    public void showInviteDialog() {

    }

    @Override
    public void refreshText(String id, String text, String name) {

        if (!TextUtils.isEmpty(text)) {
            // Incoming text gets role 0, type 18 and no avatar; empty text is dropped.
            addMessage(id, TextUtils.isEmpty(name) ? context.getString(R.string.live_tourist) : name, "", text,
                    0, 18);
        }
    }

    @Override
    public void refreshInfoText(String id, String text, String senderName, int msgType) {
        if (!TextUtils.isEmpty(text)) {
            // Works like refreshText, but the type comes from the caller.
            addMessage(id, TextUtils.isEmpty(senderName) ? context.getString(R.string.live_tourist) : senderName,
                    "", text,
                    0, msgType);
        }
    }

    @Override
    public void refreshThumbUp(String senderId, String name,boolean isLeft) {

    }

    @Override
    public void refreshUI(String id) {

    }

    @Override
    public void cancelInviteView(String name) {

    }

    @Override
    public void memberJoin(String identifier, String name, String avatar) {
        updateMemberCount(identifier, name, true);
    }

    @Override
    public void memberQuit(String identifier, String name) {
        // There is no lower bound: a quit while the count is 0 stores -1.
        watchCount--;
        CurLiveInfo.setMembers(watchCount);
        uiHandler.sendEmptyMessage(REFRESH_WATCHMEMBER);
    }

    @Override
    public void readyToQuit() {

    }

    @Override
    public void hideInviteDialog() {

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
    public void hostLeave(String id, String name) {

    }

    @Override
    public void hostBack(String id, String name) {

    }

    @Override
    public void forceEnd(boolean isHost) {

    }

    @Override
    public void rewordVeldaNiaBi(RewordVeldaNiaBi rewordVeldaNiaBi) {

    }

    @Override
    public void receiveGift(boolean isSelf, GiftWithUerInfo giftWithUerInfo) {

    }

    @Override
    public void followHost(String userId, String nickName) {

    }

    @Override
    public void synchronizeInfo(SynchronizeInfo synchronizeInfo) {
        // Hands the info to uiHandler so that messageView is only touched on the handler's thread.
        Message message = uiHandler.obtainMessage();
        Bundle data=new Bundle();
        data.putSerializable("SynchronizeInfo", synchronizeInfo);
        message.setData(data);
        message.what=SYNCHRONIZE;
        uiHandler.sendMessage(message);

    }

    @Override
    public void lossRateHigh(int loss) {

    }

    @Override
    public void doFollowHost() {

    }

    @Override
    public void memberAdmin(LiveSilenceAndAdminMsgInfo info) {

    }

    @Override
    public void memberSilence(String memberId) {

    }

    @Override
    public void setSilence(boolean isAllSilence) {
        // A system line from the local user with role 0 and type 7; its text depends on whether
        // all members are silenced.
        addMessage(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname(),
                MySelfInfo.getInstance().getAvatar(),
                context.getString(isAllSilence ? R.string.live_silence_on : R.string.live_silence_off),
                0, 7);
    }

    @Override
    public void setAdmin(boolean isCancle, int type) {

    }
}
