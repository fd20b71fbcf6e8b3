/*
 * Links a live room's IM group with the AV SDK: it sends room commands, shows local messages at
 * once, and turns incoming messages into view callbacks. Every command travels as JSON with
 * userAction and actionParam in a custom element; sendGroupCommand and sendC2CCommand build it,
 * and update parses it back and dispatches on the code. initConversations must run first, since
 * group sends are dropped while groupConversation is null. Camera, mic, flash and view requests go
 * through AvController's AVContext, with local flags tracking what was asked. Instances observe
 * MessageEventNotifier from construction until release.
 */
package app.live.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.avcontrollers.AvController;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.model.LiveCurrentRoom;
import com.veldania.priritor.live.model.LiveMeetMsgInfo;
import com.veldania.priritor.live.model.LiveShowInfo;
import com.veldania.priritor.live.model.LiveSilenceAndAdminMsgInfo;
import com.veldania.priritor.live.model.LiveUserOpear;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.model.RewordVeldaNiaBi;
import com.veldania.priritor.live.model.SendMessageInfo;
import com.veldania.priritor.live.model.SynchronizeInfo;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.ui.ToastUtils;

import app.live.listener.ChatEventListener;
import app.live.listener.LiveRoomView;
import app.live.listener.LiveStateTag;
import app.live.player.PlayerControlView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChatManager extends AbstractLiveModel implements Observer {
    /**
     * Package-visible so the callback classes log under the same tag.
     */
    static final String TAG = ChatManager.class.getSimpleName();
    public Context context;
    /**
     * Receives the richer chat callbacks (meet message text, state changes, sync); stays null when
     * built with the LiveRoomView-only constructor.
     */
    private ChatEventListener liveView;
    private LiveStateTag meetingViewRef;
    /**
     * The room view that most update cases report to; every use is null-checked because release
     * clears it.
     */
    private LiveRoomView liveMeetView;
    /**
     * Player view, set only by the three-argument constructor; when present, its live id filters
     * gift (12) and state (19) commands.
     */
    private PlayerControlView liveMeetingView;
    /**
     * Group conversation of the room; null until initConversations runs, and while null, group
     * sends are dropped.
     */
    private TIMConversation groupConversation;
    /**
     * First keyed by the room id, then replaced by sendC2CCommand with the conversation of each
     * recipient.
     */
    private TIMConversation c2cConversation;
    /**
     * Last RoomInfo built by stopPushStream; startRecord and stopRecord use their own locals.
     */
    private TIMAvManager.RoomInfo roomInfo;
    /**
     * Raw member-list JSON arrays from commands 5 and 6, stored newest first; the list is also the
     * lock shared by update and takePendingMembers.
     */
    private ArrayList<String> pendingMemberJsons;
    /**
     * True from the moment a member list is stored until takePendingMembers drains the list.
     */
    private boolean hasPendingMembers;
    /**
     * Set by onHostLeave; after that, restoreState stops sending command 4.
     */
    private boolean hostLeft;

    /**
     * Gives this instance only the ChatEventListener, so liveMeetView stays null and the update
     * cases that need it do nothing.
     */
    public ChatManager(final Context context, final ChatEventListener liveView) {
        super();
        this.context = context;
        this.liveView = liveView;

        pendingMemberJsons = new ArrayList<String>();
        // Registration lets update receive incoming message lists; release undoes it.
        MessageEventNotifier.getInstance().addObserver(this);
    }

    /**
     * Uses one listener as both the chat view and the room view, and adds the player view.
     */
    public ChatManager(final Context context, final ChatEventListener liveView, final PlayerControlView liveMeetingView) {
        super();
        this.context = context;
        this.liveMeetView = liveView;
        this.liveView = liveView;
        this.liveMeetingView = liveMeetingView;

        pendingMemberJsons = new ArrayList<String>();
        MessageEventNotifier.getInstance().addObserver(this);
    }

    /**
     * Room view only; liveView stays null, so update's command 7 shows silence and admin notices
     * for any user rather than only for this one.
     */
    public ChatManager(final Context context, final LiveRoomView liveView) {
        super();
        this.context = context;
        this.liveMeetView = liveView;
        pendingMemberJsons = new ArrayList<String>();
        MessageEventNotifier.getInstance().addObserver(this);
    }

    /**
     * Camera and mic state saved by restoreState and read by notifyAppForeground to reopen them.
     */
    private boolean micWasOn;
    private boolean cameraWasOn;

    /**
     * One Gson shared by all instances for parsing command parameters.
     */
    final private static Gson gson = new Gson();
    /**
     * What this class last asked of the mic; command 2059 toggles based on it.
     */
    private boolean micOpen = false;

    /**
     * Registers mCameraPreviewCallback, which reports the previewed camera to AvController; with
     * no AVContext it only logs.
     */
    public final void setCameraPreviewCallback() {

        AVContext avContext = AvController.getInstance().getAVContext();
        if (avContext != null) {
            AVVideoCtrl videoCtrl = avContext.getVideoCtrl();
            if (videoCtrl != null) {
                videoCtrl.setCameraPreviewChangeCallback(mCameraPreviewCallback);
            }
        } else {
            SxbLog.e(TAG, "setCameraPreviewChangeCallback avContext is null");
        }
    }

    /**
     * Starts the camera, whose result arrives asynchronously, then tries enableMic up to three
     * times in a row with no pause between tries.
     */
    public final void openCameraAndMic() {
        openCamera();

        AVAudioCtrl avAudioCtrl = AvController.getInstance().getAVContext().getAudioCtrl();
        // The counter runs 0, 1, 2; after three failures it ends at 3, which the check below
        // treats as failure.
        micRetryCount = 0;
        while (micRetryCount <= 2) {
            boolean success = avAudioCtrl.enableMic(true);
            if (success) {
                SxbLog.i(TAG, "openCameraAndMic,success");
                micOpen = true;
                break;
            }
            micRetryCount++;
        }
        // The failure toast needs a context and a room view still attached.
        if (micRetryCount > 2) {
            if (context != null && liveMeetView != null) {
                ToastUtils.showToast(context, "麦克风打开失败，请重试或者设置麦克风权限");
                micOpen = false;
            }
        }
    }

    /**
     * p must already be in the camera's focus-area space of -1000 to 1000 on both axes; nothing
     * here converts from screen pixels. Any exception, such as one from a null AVContext, is
     * printed and ignored.
     */
    public final void focusOnPoint(final Point p) {
        try {
            Camera camera = (Camera) AvController.getInstance().getAVContext().getVideoCtrl().getCamera();
            focusCamera(camera, p, new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(final boolean success, final Camera camera) {
                    SxbLog.e(TAG, "onAutoFocus ：" + success);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no camera or when its parameters cannot be read or applied;
     * otherwise it returns autoFocus's result.
     */
    private static boolean focusCamera(final Camera camera, final Point point, final Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return false;
        }

        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Focus areas exist from API level 14; older devices go straight to a plain autofocus.
        if (Build.VERSION.SDK_INT >= 14) {
            // 是否支持设置对焦区域  
            if (parameters.getMaxNumFocusAreas() <= 0) {
                // Without focus-area support, the tapped point is ignored.
                return autoFocus(camera, callback);
            }

            SxbLog.e(TAG, "onCameraFocus:" + point.x + "," + point.y);
            List<Camera.Area> areas = new ArrayList<>();
            // Builds a square 600 wide centred on the point; for (900, -950) that gives left 600,
            // top -1250, right 1200, bottom -650.
            int left = point.x - 300;
            int top = point.y - 300;
            int right = point.x + 300;
            int bottom = point.y + 300;

            // Clamps to the -1000..1000 range that Camera.Area accepts, so the example becomes
            // (600, -1000, 1000, -650); an edge square is cut, not shifted.
            left = left < -1000 ? -1000 : left;
            top = top < -1000 ? -1000 : top;
            right = right > 1000 ? 1000 : right;
            bottom = bottom > 1000 ? 1000 : bottom;
            // A single area whose weight of 100 lies inside Camera.Area's allowed 1..1000.
            areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
            parameters.setFocusAreas(areas);
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return autoFocus(camera, callback);
    }

    /**
     * Turns a thrown exception into false; true only means the request was accepted, and the focus
     * outcome arrives in the callback.
     */
    private static boolean autoFocus(final Camera camera, final Camera.AutoFocusCallback callback) {
        try {
            camera.autoFocus(callback);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Reopens whichever camera frontCamera names: id 0 for front, 1 for back, the same reading
     * used by enableCamera's callback and the preview callback.
     */
    private void openCamera() {
        if (frontCamera) {
            enableCamera(0, true);
        } else {
            enableCamera(1, true);
        }
    }

    public final void closeCameraAndMic() {
        closeCamera();
        closeMic();
    }

    private void closeCamera() {
        if (frontCamera) {
            enableCamera(0, false);
        } else {
            enableCamera(1, false);
        }
    }

    private void closeMic() {
        AvController.getInstance().getAVContext().getAudioCtrl().enableMic(false);
        micOpen = false;
    }

    /**
     * Set as soon as enableCamera is asked, before the SDK reports the result; command 2058
     * toggles based on it.
     */
    private Boolean cameraOpen = false;

    /**
     * Asks the SDK to switch a camera on or off; on success, onComplete records whether the front
     * camera (id 0) is the one now in use.
     */
    private void enableCamera(final int cameraId, final boolean enable) {
        if (enable) {
            cameraOpen = true;
            SxbLog.i(TAG, "open camera cameraID:" + cameraId);
        } else {
            cameraOpen = false;
            SxbLog.i(TAG, "close camera cameraID:" + cameraId);
        }
        int status = AvController.getInstance().getAVContext().getVideoCtrl().enableCamera(cameraId, enable,
                new AVVideoCtrl.EnableCameraCompleteCallback() {

                    @Override
                    protected void onComplete(final boolean enabled, final int result) {
                        super.onComplete(enabled, result);
                        SxbLog.i(TAG, "createlive enableCamera result " + result);
                        if (result == 0) {
                            if (cameraId == 0) {
                                frontCamera = true;
                            } else {
                                frontCamera = false;
                            }

                        } else {
                            // 打开失败时最多重试 3 次
                            if (cameraRetryCount < 3 && enable) {
                                // Closes are never retried. cameraRetryCount is not reset in this
                                // class, so the limit of three counts every failed open of this
                                // instance.
                                SxbLog.i(TAG, "enableCamera  fialed  re try");
                                cameraRetryCount++;
                                enableCamera(cameraId, enable);
                            } else {
                                SxbLog.i(TAG, "enableCamera  fialed.......");
                                // The failure toast needs a context and a room view still
                                // attached.
                                if (context != null && liveMeetView != null) {
                                    ToastUtils.showToast(context, "摄像头打开失败，请设置权限");
                                }
                            }
                        }
                    }

                });
        // status is the synchronous return of the request; the final outcome arrives in
        // onComplete.
        SxbLog.i(TAG, "enableCamera status:" + status);
    }

    /**
     * Asks the room for the video of up to four members: merges the given ids into AvController's
     * view list and sends that list's first four entries.
     */
    public final void requestViewList(final ArrayList<String> identifiers) {
        SxbLog.i(TAG, "requestViewList " + identifiers);
        // An empty list returns early; a null list would throw here.
        if (identifiers.size() == 0)
            return;

        AVRoomMulti avRoomMulti = AvController.getInstance().getAVContext().getRoom();
        // Only the first id is checked for an endpoint; if it has none, nothing is requested at
        // all.
        AVEndpoint endpoint = avRoomMulti.getEndpointById(identifiers.get(0));
        SxbLog.d(TAG, "requestViewList hostIdentifier " + identifiers + " endpoint " + endpoint);
        if (endpoint != null) {
            ArrayList<String> alreadyIds = AvController.getInstance().getViewIdentifiers();
            SxbLog.i(TAG, "requestViewList identifiers : " + identifiers.size());
            SxbLog.i(TAG, "requestViewList alreadyIds : " + alreadyIds.size());
            // New ids go after those already listed and duplicates are skipped; with [A, B, C]
            // listed and [C, D, E] given, the list becomes [A, B, C, D, E].
            for (String identifier : identifiers) {
                if (!alreadyIds.contains(identifier)) {
                    alreadyIds.add(identifier);
                }
            }
            // Only the first four entries fit the arrays; in the example, E is left out and
            // viewindex ends at 4.
            int viewindex = 0;
            for (String identifier : alreadyIds) {
                if (viewindex >= 4) {
                    break;
                }
                AVView videoview = new AVView();
                videoview.videoSrcType = 1;
                videoview.viewSizeType = 1;
                viewArray[viewindex] = videoview;
                identifierArray[viewindex] = identifier;
                viewindex++;
            }
            // viewindex is passed as the count, so slots left over from an earlier, longer request
            // are ignored.
            int status = avRoomMulti.requestViewList(identifierArray, viewArray, viewindex, viewListCallback);
            SxbLog.i(TAG, "requestViewList result :" + status);
        }

    }


    /**
     * Reusable request buffers sized to requestViewList's four-view limit.
     */
    private AVView[] viewArray = new AVView[4];
    private String[] identifierArray = new String[4];
    /**
     * For each id the room reports, calls showVideoView(false, id); result is not checked.
     */
    private AVRoomMulti.RequestViewListCompleteCallback viewListCallback = new AVRoomMulti.RequestViewListCompleteCallback() {

        @Override
        public void OnComplete(final String[] identifierList, final AVView[] viewlist, final int viewCount,
                               final int result) {
            for (String identifier : identifierList) {
                if (liveMeetView != null) {
                    liveMeetView.showVideoView(false, identifier);
                }
            }
            SxbLog.d(TAG, "RequestViewListCompleteCallback.OnComplete");

        }
    };


    /**
     * Sends msg to the room group and, without waiting for the outcome, shows each element in the
     * room view under a display name chosen below. Every element must be a TIMTextElem, since
     * showText casts it.
     */
    public final void sendTextMessage(final TIMMessage msg) {
        if (groupConversation != null) {
            groupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {

                @Override
                public void onError(final int code, final String desc) {
                    // The toast text depends on the error code; codes other than these three are
                    // only logged.
                    if (code == 85) {
                        ToastUtils.showToast(context, "Text too long ");
                    } else if (code == 6011) {
                        ToastUtils.showToast(context, "Host don't exit ");
                    } else if (code == 10017) {
                        ToastUtils.showToast(context, R.string.live_member_silence_notify);
                    }

                    SxbLog.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess(final TIMMessage timMessage) {
                }
            });
            //刷新 我发送的消息
            String name;
            for (int index = 0; index < msg.getElementCount(); ++index) {
                TIMElem elem = msg.getElement(index);
                // For this user's own message, a verified account shows the host label and anyone
                // else their session nickname.
                if (msg.isSelf()) {
                    if (LiveSdk.isIdVerified())//主播
                    {
                        if (context != null) {
                            name = context.getString(R.string.live_host_im_name);
                        } else {
                            name = "主播";
                        }
                    } else  //观众
                    {
                        name = LiveSessionHelper.getNickName();
                    }
                    showText(MySelfInfo.getInstance().getId(), elem, name);
                } else {
                    // A missing sender profile falls back to the tourist label with an empty id.
                    TIMUserProfile sendUser = msg.getSenderProfile();
                    String id = "";
                    if (sendUser != null) {
                        name = sendUser.getNickName();
                        id = sendUser.getIdentifier();
                    } else {
                        if (context != null) {
                            name = context.getString(R.string.live_tourist);
                        } else {
                            name = "游客";
                        }
                        SxbLog.i(TAG, "sendUser == null  so name = 游客");
                    }

                    // A sender whose id matches the host's, ignoring case, is shown with the host
                    // label and the host's id.
                    if (sendUser != null && sendUser.getIdentifier().equalsIgnoreCase(CurLiveInfo.getHostID())) {
                        if (context != null) {
                            name = context.getString(R.string.live_host_im_name);
                        } else {
                            name = "主播";
                        }
                        id = CurLiveInfo.getHostID();
                    }
                    showText(id, elem, name);
                }

            }
        }
        // Logged even when groupConversation was null and nothing was sent.
        SxbLog.i(TAG, "Send text Msg ok");
    }

    /**
     * Wraps cmd and params as JSON in a custom element and sends it to the group, where each
     * receiver's update decodes and dispatches it. params travels as a string, so structured
     * payloads must already be serialized JSON.
     */
    public final void sendGroupCommand(final int cmd, final String params, final TIMValueCallBack<TIMMessage> callback) {
        JSONObject inviteCmd = new JSONObject();
        try {
            inviteCmd.put("userAction", cmd);
            inviteCmd.put("actionParam", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String inviteCmdInfo = inviteCmd.toString();
        SxbLog.i(TAG, "sendGroupMessage:" + inviteCmdInfo);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem sxbCmd = new TIMCustomElem();
        // getBytes uses the platform charset, which is UTF-8 on Android, matching update's UTF-8
        // decoding.
        sxbCmd.setData(inviteCmdInfo.getBytes());
        sxbCmd.setDesc("");
        msg.addElement(sxbCmd);
        // With no group conversation the callback never runs, so for command 2 the room view is
        // ended directly with forceEnd(false); prepareQuitRoom's callbacks do not fire in that
        // case.
        if (groupConversation != null) {
            groupConversation.sendMessage(msg, callback);
        } else {
            SxbLog.i(TAG, "mGroupConversation  is  null");
            if (liveMeetView != null && cmd == 2) {
                liveMeetView.forceEnd(false);
            }
        }
    }


    /**
     * Sends a command with a callback that only toasts or logs errors; for command 18 it also
     * shows the message locally, because update skips command 18 sent from this user's own id.
     */
    public final void sendGroupCommandWithRefresh(final int cmd, final String params) {
        if (groupConversation != null) {
            sendGroupCommand(cmd, params, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(final int code, final String desc) {
                    if (code == 85) {
                        ToastUtils.showToast(context, "Text too long ");
                    } else if (code == 6011) {
                        ToastUtils.showToast(context, "Host don't exit ");
                    }
                    SxbLog.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess(final TIMMessage timMessage) {
                    SxbLog.i(TAG, "sendGroupMessage onSuccess sender:" + timMessage.getSender()
                            + "getCustomStr:" + timMessage.getCustomStr());
                }
            });

            // For command 18, params must be the JSON of a LiveMeetMsgInfo.
            if (cmd == 18) {

                LiveMeetMsgInfo talkInfo = gson.fromJson(params, LiveMeetMsgInfo.class);
                if (liveView != null) {
                    String id = MySelfInfo.getInstance().getId();
                    String nickname = MySelfInfo.getInstance().getNickname();
                    String userImage = MySelfInfo.getInstance().getAvatar();
                    // If any cached profile field is empty, all three are reloaded from
                    // LiveSessionHelper before display.
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(userImage)) {
                        MySelfInfo.getInstance().setId(LiveSessionHelper.getUserId());
                        MySelfInfo.getInstance().setNickname(LiveSessionHelper.getNickName());
                        MySelfInfo.getInstance().setAvatar(LiveSessionHelper.getUserImage());
                        id = MySelfInfo.getInstance().getId();
                        nickname = MySelfInfo.getInstance().getNickname();
                        userImage = MySelfInfo.getInstance().getAvatar();
                    }
                    liveView.refreshMeetMsgInfoText(id, nickname, userImage, talkInfo, 18);
                }
            }
        }
    }


    /**
     * Same as sendGroupCommand, with no local display.
     */
    public final void sendCmdWithCallback(final int cmd, final String params, final TIMValueCallBack<TIMMessage> callback) {
        sendGroupCommand(cmd, params, callback);
    }

    /**
     * Same as sendGroupCommandWithRefresh, including its local display for command 18.
     */
    public final void sendCmd(final int cmd, final String params) {
        sendGroupCommandWithRefresh(cmd, params);
    }

    /**
     * Alias of initConversations.
     */
    public final void setRoomId(final String room) {
        initConversations(room);
    }

    /**
     * Binds both conversations to the room id and sets listening, so a later quit calls
     * readyToQuit once. Group sends are dropped until this has run.
     */
    public final void initConversations(final String room) {
        //获取当前会话
        SxbLog.e(TAG, "initTIMListener->current room id: " + room);
        groupConversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,
                room);
        listening = true;
        //获取好友会话
        c2cConversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,       //会话类型：单聊
                room);    //会话对方用户帐号

    }


    /**
     * True from initConversations until the first removeMessageListener.
     */
    private Boolean listening = false;

    /**
     * Calls readyToQuit at most once per initConversations; later calls do nothing.
     */
    private void removeMessageListener() {

        if (listening) {
            SxbLog.e(TAG, "removeMessageListener");
            listening = false;
            if (liveMeetView != null) {
                liveMeetView.readyToQuit();
            }
        }
    }

    /**
     * A host first broadcasts command 2 and stops listening whether or not it was delivered;
     * others stop listening at once.
     */
    public final void prepareQuitRoom(final boolean host) {
        if (host) {
            sendGroupCommand(2, "", new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(final int code, final String desc) {
                    SxbLog.i(TAG, "perpareQuitRoom  onError");
                    removeMessageListener();
                }

                @Override
                public void onSuccess(final TIMMessage timMessage) {
                    SxbLog.i(TAG, "perpareQuitRoom  onSuccess");
                    removeMessageListener();
                }
            });

        } else {
            removeMessageListener();
        }
    }

    /** Tells the room the user left and stops showing its messages. */
    public final void quitChat() {
        // Always takes the host path, broadcasting command 2 before stopping.
        prepareQuitRoom(true);
    }

    /** Back in the room (foreground) or away from it. */
    public final void resumeChat(final boolean foreground) {
        // false goes to restoreState, which saves and closes media; true goes to
        // notifyAppForeground, which reopens it.
        if (foreground) {
            notifyAppForeground();
        } else {
            restoreState();
        }
    }

    /** The room is being left: its messages are no longer shown. */
    public final void setExiting(final boolean exiting) {
        // Passing false does nothing.
        if (exiting) {
            removeMessageListener();
        }
    }

    /**
     * For a verified account, saves and closes camera and mic, then sends command 4, which
     * receivers' update turns into hostLeave.
     */
    public final void restoreState() {
        if (LiveSdk.isIdVerified()) {
            cameraWasOn = cameraOpen;
            micWasOn = micOpen;
            if (cameraWasOn || micWasOn) {
                closeCameraAndMic();
            }
        }

        // Skipped once onHostLeave has run.
        if (LiveSdk.isIdVerified()) {
            if (!hostLeft) {
                sendGroupCommand(4, "", new EmptyMessageCallback(this));
            }
        }
    }

    /**
     * Only records the departure, for restoreState.
     */
    public final void onHostLeave(final boolean bForce) {
        hostLeft = true;
    }

    /**
     * Undoes restoreState: if camera or mic had been on, sends command 5, which receivers turn
     * into hostBack, and reopens what was on. The saved flags are not cleared here.
     */
    public final void notifyAppForeground() {
        if (cameraWasOn || micWasOn) {
            sendGroupCommand(5, "", new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(final int code, final String desc) {

                }

                @Override
                public void onSuccess(final TIMMessage timMessage) {

                }
            });
            if (cameraWasOn) {
                openCamera();
            }

            //如果之前有音频
            if (micWasOn) {
                openMic();
            }
        }
    }

    //有文本消息
    private void showText(final String id, final TIMElem elem, final String name) {
        // The cast throws ClassCastException for a non-text element; nothing is shown once
        // liveMeetView is null.
        TIMTextElem textElem = (TIMTextElem) elem;
        if (liveMeetView != null) {
            liveMeetView.refreshText(id, textElem.getText(), name);
        }
    }

    /**
     * Alias of takePendingMembers; each call consumes the stored lists.
     */
    public final ArrayList<MemberInfo> getMemberInfos() {
        return takePendingMembers();
    }

    /**
     * Parses every stored member-list JSON into MemberInfo objects and empties the store, all
     * under the pendingMemberJsons lock; returns an empty list when nothing is pending.
     */
    public final ArrayList<MemberInfo> takePendingMembers() {
        ArrayList<MemberInfo> mems = new ArrayList<MemberInfo>();
        synchronized (pendingMemberJsons) {
            if (hasPendingMembers) {
                for (String memberJson : pendingMemberJsons) {
                    try {
                        ArrayList<MemberInfo> temp = gson.fromJson(memberJson, new TypeToken<ArrayList<MemberInfo>>() {
                        }.getType());
                        if (temp != null && temp.size() > 0) {
                            // update stores lists newest first, and each one is prepended here, so
                            // batches come out in arrival order: stored [J2, J1] yields J1's
                            // members, then J2's.
                            mems.addAll(0, temp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SxbLog.i(TAG, e.getLocalizedMessage());
                    }
                } // end for
                pendingMemberJsons.clear();
                hasPendingMembers = false;
            } // end if
        } // end synchronized
        return mems;
    }

    /**
     * Starts the three-step role change: room authority, then control role
     * (AuthorityChangeCallback), then media (ChangeRoleCallback). The callback is built with
     * openMedia false, so a successful change ends in closeCameraAndMic.
     */
    public final void changeAuthority(final boolean openMedia, final long authBuffer, final String role) {
        AuthorityChangeCallback callback = new AuthorityChangeCallback(this, role, false);
        SxbLog.d(TAG, " changeAuthority");
        // 权限位固定为 170L
        AvController.getInstance().getAVContext().getRoom().changeAuthority(170L, null, 0, callback);
    }

    public final boolean isFrontCamera() {
        return frontCamera;
    }

    public final void setFrontCamera(final boolean b) {
        frontCamera = b;
    }

    public final int switchCamera() {
        return switchCamera2();
    }

    /**
     * Asks for the camera opposite frontCamera; the flag flips only when switchCameraCallback
     * reports success. Returns the SDK's immediate status.
     */
    public final int switchCamera2() {
        int camreaId = frontCamera ? 1 : 0;
        int status = AvController.getInstance().getAVContext().getVideoCtrl()
                .switchCamera(camreaId, switchCameraCallback);
        //清除flash开关状态
        flashOn = false;
        return status;
    }

    /**
     * One attempt with no retry, unlike openCameraAndMic.
     */
    private void openMic() {
        AVAudioCtrl audioCtrl = AvController.getInstance().getAVContext().getAudioCtrl();
        audioCtrl.enableMic(true);
        micOpen = true;
    }

    /**
     * Reports the previewed camera to AvController as front when its id is 0; this class's
     * frontCamera is left unchanged.
     */
    private AVVideoCtrl.CameraPreviewChangeCallback mCameraPreviewCallback = new AVVideoCtrl.CameraPreviewChangeCallback() {
        @Override
        public void onCameraPreviewChangeCallback(final int cameraId) {
            SxbLog.d(TAG, "WL_DEBUG mCameraPreviewChangeCallback.onCameraPreviewChangeCallback cameraId = " + cameraId);
            AvController.getInstance().setFrontCamera(cameraId == 0);
        }
    };

    /**
     * Failed opens already retried by enableCamera, up to three.
     */
    private int cameraRetryCount;
    /**
     * Attempt counter for openCameraAndMic's mic loop, reset to 0 at its start.
     */
    private int micRetryCount = 0;
    /**
     * Flips frontCamera only on result 0, so a failed switch keeps the old value.
     */
    private AVVideoCtrl.SwitchCameraCompleteCallback switchCameraCallback = new AVVideoCtrl.SwitchCameraCompleteCallback() {
        @Override
        protected void onComplete(final int cameraId, final int result) {
            super.onComplete(cameraId, result);
            if (result == 0) {
                frontCamera = !frontCamera;
            }
        }
    };

    /**
     * Which camera is taken to be active; read by openCamera, closeCamera and switchCamera2.
     */
    private boolean frontCamera = false;
    /**
     * Torch state as last set on the camera handler thread; switchCamera2 resets it.
     */
    private boolean flashOn = false;

    /**
     * Switches the torch on or off based on flashOn; returns quietly if the video control, camera,
     * parameters or camera handler are missing or of the wrong type.
     */
    public final void toggleFlash() {
        AVVideoCtrl videoCtrl = AvController.getInstance().getAVContext().getVideoCtrl();
        if (videoCtrl != null) {

            final Object cam = videoCtrl.getCamera();
            if ((cam == null) || !(cam instanceof Camera)) {
                return;
            }

            Camera.Parameters camParam = ((Camera) cam).getParameters();
            if (camParam == null) {
                return;
            }

            final Object camHandler = videoCtrl.getCameraHandler();
            if ((camHandler == null) || !(camHandler instanceof Handler)) {
                return;
            }

            // Parameters are read now but applied later, on the camera handler's thread; flashOn
            // changes only after setParameters succeeds, so a failure leaves it as it was.
            final Camera.Parameters param = camParam;
            if (!flashOn) {
                ((Handler) camHandler).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            ((Camera) cam).setParameters(param);
                            flashOn = true;
                        } catch (RuntimeException e) {
                            SxbLog.d("setParameters", "RuntimeException");
                        }
                    }
                });
            } else {
                ((Handler) camHandler).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            ((Camera) cam).setParameters(param);
                            flashOn = false;
                        } catch (RuntimeException e) {
                            SxbLog.d("setParameters", "RuntimeException");
                        }
                    }
                });
            }
        }
    }

    // c2c消息
    public final void sendC2CCommand(final int cmd, final String params, final String sendId) {
        // Same JSON payload as sendGroupCommand, sent one-to-one to sendId; results are only
        // logged.
        JSONObject inviteCmd = new JSONObject();
        try {
            inviteCmd.put("userAction", cmd);
            inviteCmd.put("actionParam", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String inviteCmdInfo = inviteCmd.toString();
        SxbLog.i(TAG, "send cmd : " + cmd + "|" + inviteCmdInfo);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem sxbCmd = new TIMCustomElem();
        sxbCmd.setData(inviteCmdInfo.getBytes());
        sxbCmd.setDesc("");
        msg.addElement(sxbCmd);
        // Replaces c2cConversation with the recipient's conversation on every call.
        c2cConversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,       //会话类型：单聊
                sendId);
        c2cConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(final int code, final String desc) {
                SxbLog.e(TAG, "enter error" + code + ": " + desc);
            }

            @Override
            public void onSuccess(final TIMMessage timMessage) {
                SxbLog.i(TAG, "send praise succ !");
            }
        });

    }

    /**
     * Asks the AV manager to stop one push stream of the current room, using the room number as
     * both relation id and room id; pushId 0 is ignored.
     */
    public final void stopPushStream(final long pushId) {

        SxbLog.d(TAG, "stopPushAction Push stop Id " + pushId);
        if (pushId != 0) {
            List<Long> myList = new ArrayList<Long>();
            myList.add(pushId);
            roomInfo = TIMAvManager.getInstance().new RoomInfo();
            roomInfo.setRelationId(CurLiveInfo.getRoomNum());
            roomInfo.setRoomId(CurLiveInfo.getRoomNum());
            TIMAvManager.getInstance().requestMultiVideoStreamerStop(roomInfo, myList, new TIMCallBack() {

                @Override
                public void onError(final int i, final String s) {
                    SxbLog.e(TAG, "url stop error " + i + " : " + s);
                    // Errors are toasted through LiveErrorMessages; success tells the room view.
                    ToastUtils.showToast(context, LiveErrorMessages.getErrorMessage(context, s, i));
                }

                @Override
                public void onSuccess() {
                    if (liveMeetView != null) {
                        liveMeetView.stopStreamSucc();
                    }
                }
            });
        }
    }

    /**
     * Starts server recording of the current room with the given parameters and reports true or
     * false to the room view's startRecordCallback.
     */
    public final void startRecord(final TIMAvManager.RecordParam mRecordParam) {
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRelationId(CurLiveInfo.getRoomNum());
        roomInfo.setRoomId(CurLiveInfo.getRoomNum());
        TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomInfo, mRecordParam, new TIMCallBack() {
            @Override
            public void onError(final int i, final String s) {
                SxbLog.e(TAG, "Record error" + i + " : " + s);
                if (liveMeetView != null) {
                    liveMeetView.startRecordCallback(false);
                }
                ToastUtils.showToast(context, LiveErrorMessages.getErrorMessage(context, s, i));

            }

            @Override
            public void onSuccess() {
                SxbLog.i(TAG, "record  onSuccess");
                if (liveMeetView != null) {
                    liveMeetView.startRecordCallback(true);
                }
            }
        });
    }

    /**
     * On success, passes the returned file names to stopRecordCallback; on error, passes null.
     */
    public final void stopRecord() {
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRelationId(CurLiveInfo.getRoomNum());
        roomInfo.setRoomId(CurLiveInfo.getRoomNum());

        TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomInfo, new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(final int i, final String s) {
                Log.e(TAG, "stop record error " + i + " : " + s);
                if (liveMeetView != null) {
                    liveMeetView.stopRecordCallback(false, null);
                }
                ToastUtils.showToast(context, LiveErrorMessages.getErrorMessage(context, s, i));
            }

            @Override
            public void onSuccess(final List<String> files) {

                SxbLog.i(TAG, "stopRecord onSuccess");
                for (String name : files) {
                    SxbLog.i(TAG, "files:" + name);
                }
                if (liveMeetView != null) {
                    liveMeetView.stopRecordCallback(true, files);
                }

            }
        });
    }

    /**
     * Detaches from the notifier and drops all views and the context; later callbacks then skip
     * view updates through their null checks.
     */
    public final void release() {
        MessageEventNotifier.getInstance().deleteObserver(this);
        liveMeetView = null;
        liveView = null;
        liveMeetingView = null;
        meetingViewRef = null;
        context = null;
    }

    private int unusedCount = 0;

    @Override
    public void update(final Observable observable, final Object o) {
        // The notifier's argument is cast unchecked to a message list. Elements of the current
        // chat room are handled one by one: custom elements are dispatched on userAction, and text
        // elements are shown.
        List<TIMMessage> list = (List<TIMMessage>) o;
        if (list != null && list.size() > 0) {
            if (list.size() > 0) {
                if (groupConversation != null) {
                    // Only the first message in the list is marked read.
                    groupConversation.setReadMessage(list.get(0));
                }
            }
            TIMMessage msg;
            // Walks the list from last to first, and the elements of each message in order.
            for (int i = list.size() - 1; i >= 0; --i) {
                msg = list.get(i);
                for (int j = 0; j < msg.getElementCount(); ++j) {
                    if (msg.getElement(j) != null) {
                        TIMElem elem = msg.getElement(j);
                        TIMElemType elemType = elem.getType();
                        String sendId = msg.getSender();
                        String id;
                        String name = "";

                        if (elemType == TIMElemType.GroupSystem && elem instanceof TIMGroupSystemElem) {
                            TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                            SxbLog.i(TAG, "System message ... " + "sendId：" + sendId + "," + "getGroupId："
                                    + e.getGroupId() + "," + "getSubtype:" + e.getSubtype()
                                    + "," + "getOpReason:" + e.getOpReason() + ",getOpUser:"
                                    + e.getOpUser());
                            //   房主离开
                            if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == e.getSubtype()) {
                                SxbLog.i(TAG, "host live the room ");
                                // This broadcast comes before the room filter below, so a group
                                // deletion of any room sends it.
                                if (context != null) {
                                    context.sendBroadcast(new Intent("com.veldania.priritor.live.ACTION_HOST_LEAVE"));
                                }
                            }
                        }
                        // 判断会话是否一致
                        if (msg.getConversation() != null && msg.getConversation().getPeer() != null
                                && !CurLiveInfo.getChatRoomId().equals(msg.getConversation().getPeer())) {
                            // Elements from another conversation are skipped; messages with no
                            // conversation or peer pass through.
                            continue;
                        }
                        if (elemType == TIMElemType.Custom) {
                            // faceUrl stays empty when there is no sender profile.
                            String faceUrl = "";
                            if (msg.getSenderProfile() != null) {
                                id = msg.getSenderProfile().getIdentifier();
                                name = msg.getSenderProfile().getNickName();
                                // With a context, the host gets the host label and others with an
                                // empty nickname get the tourist label.
                                if (TextUtils.equals(id, CurLiveInfo.getHostID()) && context != null) {
                                    name = context.getString(R.string.live_host_im_name);
                                } else if (TextUtils.isEmpty(name) && context != null) {
                                    name = context.getString(R.string.live_tourist);
                                }
                                faceUrl = msg.getSenderProfile().getFaceUrl();
                            } else {
                                SxbLog.i(TAG, "消息体中,发送者信息为空...");

                                if (context != null) {
                                    name = context.getString(R.string.live_tourist);
                                } else {
                                    name = "游客custom";
                                }
                                id = sendId;
                            }

                            try {
                                String data = "";
                                if (elem instanceof TIMCustomElem)//
                                {
                                    // Only TIMCustomElem carries data; any other element leaves
                                    // data empty, and nothing is dispatched.
                                    data = new String(((TIMCustomElem) elem).getData(), "UTF-8");
                                    SxbLog.i(TAG, "handleCustomMsg id=" + id + ",data:  " + data);
                                }

                                if (!TextUtils.isEmpty(data)) {
                                    JSONTokener jsonTokener = new JSONTokener(data);
                                    // A JSONException anywhere in parsing or in a case is caught
                                    // below and silently drops the element.
                                    JSONObject cmdInfo = (JSONObject) jsonTokener.nextValue();

                                    switch (cmdInfo.getInt("userAction")) {
                                        case 1: // 用户加入直播
                                            if (liveMeetView != null) {
                                                liveMeetView.memberJoin(id, name, faceUrl);
                                            }
                                            break;
                                        case 2: // 用户退出直播
                                            if (liveMeetView != null) {
                                                liveMeetView.memberQuit(id, name);
                                            }
                                            break;
                                        case 3:// 用户点亮了小心心
                                            if (liveMeetView != null) {
                                                liveMeetView.refreshThumbUp(id, name, false);
                                            }
                                            break;
                                        case 4: // 主播离开
                                            if (liveMeetView != null) {
                                                liveMeetView.hostLeave(id, name);
                                            }
                                            break;
                                        case 5: // 主播回到直播界面
                                            if (liveMeetView != null) {
                                                liveMeetView.hostBack(id, name);
                                            }
                                            // 没有 break，继续按成员列表处理
                                        case 6: {//成员列表
                                            // actionParam must be a JSON array of member objects,
                                            // and the first object's liveId must equal the current
                                            // live id, or the list is dropped. For command 5 from
                                            // notifyAppForeground the parameter is empty, so the
                                            // JSONArray constructor throws and only hostBack takes
                                            // effect.
                                            String jsonMember = cmdInfo.getString("actionParam");
                                            JSONArray jsonMemberArray = new JSONArray(jsonMember);
                                            try {
                                                String liveId = jsonMemberArray.getJSONObject(0).getString("liveId");
                                                if (TextUtils.equals(liveId, CurLiveInfo.getLiveId())) {
                                                    synchronized (pendingMemberJsons) {
                                                        // Stored newest first, for takePendingMembers.
                                                        pendingMemberJsons.add(0, jsonMember);
                                                        hasPendingMembers = true;
                                                    } // end synchronized
                                                } // end if
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        }
                                        case 8: //关注主播
                                            if (liveMeetView != null) {
                                                liveMeetView.followHost(id, name);
                                            }
                                            break;
                                        case 9:
                                            if (liveMeetView != null) {
                                                liveMeetView.refreshThumbUp(id, name, true);
                                            }
                                            break;
                                        case 2049: // 请求连麦
                                            if (liveMeetView != null) {
                                                liveMeetView.showInviteDialog();
                                            }
                                            break;
                                        case 2050: //成员断开连麦
                                            // actionParam is the member's id; when it is this
                                            // user, the role drops back to NormalMember, which
                                            // ends in closing camera and mic.
                                            String szId = cmdInfo.getString("actionParam");
                                            if (szId.equals(MySelfInfo.getInstance().getId())) {
                                                changeAuthority(false, 170L, "NormalMember");
                                            }
                                            // The id is removed from the view list whoever the
                                            // member is.
                                            AvController.getInstance().removeViewIdentifier(szId);
                                            if (liveMeetView != null) {
                                                liveMeetView.hideInviteDialog();
                                                liveMeetView.refreshUI(szId);
                                            }
                                            break;
                                        case 2051:
                                            // Sent by ChangeRoleCallback once a member has opened
                                            // media.
                                            Log.i(TAG, "handleCustomMsg " + id);
                                            if (liveMeetView != null) {
                                                liveMeetView.cancelInviteView(id);
                                            }
                                            break;
                                        case 2052: // 成员拒绝参与连麦
                                            if (liveMeetView != null) {
                                                liveMeetView.cancelInviteView(id);
                                            }

                                            ToastUtils.showToast(context, id + " refuse !");
                                            break;
                                        case 2057:
                                            if (liveMeetView != null) {
                                                liveMeetView.hideInviteDialog();
                                            }
                                            break;
                                        case 2059:
                                            // Toggles based on micOpen, what this class last set,
                                            // not on the device state.
                                            if (micOpen) {
                                                closeMic();
                                            } else {
                                                openMic();
                                            }

                                            break;
                                        case 2058:
                                            // Same toggle for the camera, based on cameraOpen.
                                            if (cameraOpen) {
                                                closeCamera();
                                            } else {
                                                openCamera();
                                            }
                                            break;

                                        case 7: {//发言禁止
                                            // Type 1 is a silence notice and types 2 and 3 are
                                            // admin notices. Without liveView, every notice goes
                                            // to the room view; with it, only notices naming this
                                            // user's id reach liveView. Nothing is shown while
                                            // liveMeetView is null.
                                            String actionParam = cmdInfo.getString("actionParam");
                                            LiveSilenceAndAdminMsgInfo silenceInfo = gson.fromJson(actionParam, LiveSilenceAndAdminMsgInfo.class);
                                            if (liveMeetView != null) {
                                                if (silenceInfo.getType() == 1) {
                                                    if (liveView == null) {
                                                        liveMeetView.memberSilence(silenceInfo.getNickName());
                                                    } else {
                                                        if (TextUtils.equals(silenceInfo.getUserId(), MySelfInfo.getInstance().getId())) {
                                                            liveView.memberSilence(silenceInfo.getNickName());
                                                        }
                                                    }
                                                } else if (silenceInfo.getType() == 2 || silenceInfo.getType() == 3) {
                                                    if (liveView == null) {
                                                        liveMeetView.memberAdmin(silenceInfo);
                                                    } else {
                                                        if (TextUtils.equals(silenceInfo.getUserId(), MySelfInfo.getInstance().getId())) {
                                                            liveView.memberAdmin(silenceInfo);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }

                                        case 12:// 发送礼物
                                            String sendGiftInfo = cmdInfo.getString("actionParam");
                                            GiftWithUerInfo giftInfo = gson.fromJson(sendGiftInfo, GiftWithUerInfo.class);
                                            // When a player view is set, gifts for another live
                                            // are ignored.
                                            if (liveMeetingView != null && giftInfo != null) {
                                                if (!liveMeetingView.getLiveId().equals(giftInfo.getAnchorInfo().getLiveId())) {
                                                    break;
                                                }
                                            }

                                            // isOtherSendGift is true when the gift's user id
                                            // differs from this user's.
                                            boolean isOtherSendGift = !TextUtils.equals(giftInfo.getUserInfo().getUserId(), MySelfInfo.getInstance().getId());
                                            if (liveMeetView != null && giftInfo != null) {
                                                liveMeetView.receiveGift(isOtherSendGift, giftInfo);
                                            }
                                            break;
                                        case 11:// 打赏币
                                            SxbLog.i(TAG, "打赏币消息体");
                                            String rewardCoinJson = cmdInfo.getString("actionParam");
                                            RewordVeldaNiaBi rewardCoin = gson.fromJson(rewardCoinJson, RewordVeldaNiaBi.class);
                                            if (rewardCoin != null && liveMeetView != null) {
                                                liveMeetView.rewordVeldaNiaBi(rewardCoin);
                                            }
                                            break;
                                        case 19:
                                            // This user's own state commands are ignored.
                                            if (!TextUtils.equals(id, MySelfInfo.getInstance().getId())) {
                                                String stateCmd = cmdInfo.getString("actionParam");
                                                JSONObject json = new JSONObject(stateCmd);

                                                String timeSpan = "";
                                                int status = 1;
                                                boolean otherLive = false;
                                                String message = "";
                                                // Used if parsing stops early: status 1 and empty
                                                // texts.
                                                try {
                                                    String room = json.getString("liveId");
                                                    if (liveMeetingView != null && !liveMeetingView.getLiveId().equals(room)) {
                                                        // 非当前直播的通知
                                                        otherLive = true;
                                                        // A break inside try still runs the finally block,
                                                        // which only logs for another live.
                                                        break;
                                                    }

                                                    status = json.getInt("pgcStatus");
                                                    message = json.getString("message");
                                                    timeSpan = json.getString("timeSpan");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    // The player view gets timeSpan when the parameter
                                                    // has it, otherwise message; without a player view,
                                                    // liveView gets message.
                                                    if (liveMeetingView != null) {//meeting play
                                                        if (otherLive) {
                                                            SxbLog.i(TAG, "state change of other live");
                                                        } else if (json.has("timeSpan")) {
                                                            liveMeetingView.onStateChange(status, timeSpan);
                                                        } else {
                                                            liveMeetingView.onStateChange(status, message);
                                                        }

                                                    } else if (liveView != null) {//normal play
                                                        liveView.onStateChange(status, message);
                                                    }
                                                }
                                            }
                                            break;
                                        case 13: {
                                            SynchronizeInfo syncInfo = gson.fromJson(cmdInfo.getString("actionParam"), SynchronizeInfo.class);
                                            // Applied only to the current live, preferring
                                            // liveView over liveMeetView.
                                            if (syncInfo != null && TextUtils.equals(syncInfo.getLiveId(), CurLiveInfo.getLiveId())) {
                                                if (liveView != null) {
                                                    liveView.synchronizeInfo(syncInfo);
                                                } else if (liveMeetView != null) {
                                                    liveMeetView.synchronizeInfo(syncInfo);
                                                }
                                            }
                                            break;
                                        }
                                        case 14: {
                                            SendMessageInfo messageInfo = gson.fromJson(cmdInfo.getString("actionParam"), SendMessageInfo.class);
                                            // Only for the current live. With liveView, messages
                                            // without a user image are dropped; otherwise the text
                                            // goes to liveMeetView.
                                            if (messageInfo != null && TextUtils.equals(messageInfo.getLiveId(), CurLiveInfo.getLiveId())) {
                                                if (liveView != null) {
                                                    if (!TextUtils.isEmpty(messageInfo.getUserImage())) {
                                                        LiveMeetMsgInfo meetMsgInfo = new LiveMeetMsgInfo();
                                                        meetMsgInfo.setMessage(messageInfo.getMessage());
                                                        int role = messageInfo.getRole();
                                                        // 未设置角色时按 3 处理
                                                        if (role == 0) {
                                                            meetMsgInfo.setRole(3);
                                                        } else {
                                                            meetMsgInfo.setRole(role);
                                                        }
                                                        liveView.refreshMeetMsgInfoText(messageInfo.getUserId(), messageInfo.getNickname(),
                                                                messageInfo.getUserImage(), meetMsgInfo, 18);
                                                    }
                                                } else if (liveMeetView != null) {
                                                    liveMeetView.refreshText(messageInfo.getUserId(), messageInfo.getMessage(),
                                                            messageInfo.getNickname());
                                                }
                                            }
                                            break;
                                        }
                                        case 15: {// 强制解散房间
                                            LiveCurrentRoom roomInfo = gson.fromJson(cmdInfo.getString("actionParam"), LiveCurrentRoom.class);
                                            // Both the live id and the chat room id must match,
                                            // ignoring case, before the view ends with
                                            // forceEnd(true).
                                            if (roomInfo.getLiveId().equalsIgnoreCase(CurLiveInfo.getLiveId()) && roomInfo.getRoomId().equalsIgnoreCase(CurLiveInfo.getChatRoomId())) {
                                                if (liveMeetView != null) {
                                                    SxbLog.i(TAG, " 强制解散房间");
                                                    liveMeetView.forceEnd(true);
                                                }

                                            }
                                            break;
                                        }
                                        case 16:
                                            LiveUserOpear userOpear = gson.fromJson(cmdInfo.getString("actionParam"), LiveUserOpear.class);
                                            // An empty liveId is accepted as the current live; a
                                            // different one drops the command.
                                            if (!TextUtils.isEmpty(userOpear.getLiveId()) && !TextUtils.equals(CurLiveInfo.getLiveId(), userOpear.getLiveId())) {
                                                break;
                                            }
                                            if (userOpear != null && userOpear.getType() != 0) {
                                                if (liveMeetView != null) {
                                                    // Inner type 1 is a follow, and 2 and 3 refresh
                                                    // thumb-ups with true and false; other types are
                                                    // ignored.
                                                    switch (userOpear.getType()) {
                                                        case 1:// 关注主播
                                                            liveMeetView.followHost(userOpear.getUserId(), userOpear.getNickname());
                                                            break;
                                                        case 2:
                                                            liveMeetView.refreshThumbUp(userOpear.getUserId(), userOpear.getNickname(), true);
                                                            break;
                                                        case 3:
                                                            liveMeetView.refreshThumbUp(userOpear.getUserId(), userOpear.getNickname(), false);
                                                            break;
                                                    }
                                                }
                                            }
                                            break;
                                        case 17:
                                            LiveShowInfo showInfo = gson.fromJson(cmdInfo.getString("actionParam"), LiveShowInfo.class);
                                            // Same live-id rule as command 16.
                                            if (!TextUtils.isEmpty(showInfo.getLiveId()) && !TextUtils.equals(CurLiveInfo.getLiveId(), showInfo.getLiveId())) {
                                                break;
                                            }
                                            if (showInfo != null && showInfo.getType() != 0) {
                                                if (liveMeetView != null && (TextUtils.equals(CurLiveInfo.getLiveId(), showInfo.getLiveId()))) {
                                                    // Type 1 appends the colour after a comma: message
                                                    // hi and colour red give hi,red.
                                                    String text = showInfo.getType() == 1 ? showInfo.getMessage() + "," + showInfo.getColor() : showInfo.getMessage();
                                                    liveMeetView.refreshInfoText("", text, "", showInfo.getType());
                                                }
                                            }
                                            // 没有 break，继续按 case 18 处理
                                        case 18:

                                            LiveMeetMsgInfo talkInfo = gson.fromJson(cmdInfo.getString("actionParam"), LiveMeetMsgInfo.class);
                                            // Own messages are skipped, since
                                            // sendGroupCommandWithRefresh already showed them; the
                                            // host's entry uses CurLiveInfo's host name.
                                            if (liveView != null && !TextUtils.equals(id, MySelfInfo.getInstance().getId())) {
                                                String hostname = TextUtils.equals(id, CurLiveInfo.getHostID()) ? CurLiveInfo.getHostName() : name;
                                                liveView.refreshMeetMsgInfoText(id, hostname, faceUrl, talkInfo, 18);
                                            }
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                // Only encoding and JSON errors are caught here; the JSONException
                                // handler is empty.
                                e.printStackTrace();
                            } catch (JSONException e) {
                            }

                        } else if (elemType == TIMElemType.Text) {
                            SxbLog.i(TAG, "text message ... ...");
                            // Own text is shown under this user's cached nickname.
                            if (msg.isSelf()) {
                                showText(MySelfInfo.getInstance().getId(), elem, MySelfInfo.getInstance().getNickname());
                            } else   //接收消息
                            {
                                TIMUserProfile sendUser = msg.getSenderProfile();
                                // Without a profile, the message's sender id is used.
                                String szId = sendUser != null ? sendUser.getIdentifier() : sendId;
                                if (context != null) {
                                    name = sendUser != null ? sendUser.getNickName() : "";
                                    if (TextUtils.isEmpty(name)) {
                                        name = context.getString(R.string.live_tourist);
                                        SxbLog.i(TAG, "nickName is null");
                                    } else {
                                        // The host label replaces only a non-empty nickname; a
                                        // host with no nickname shows as tourist.
                                        if (TextUtils.equals(sendId, CurLiveInfo.getHostID())) {
                                            name = context.getString(R.string.live_host_im_name);
                                        }
                                    }
                                } else {
                                    name = "游客";
                                    SxbLog.i(TAG, "mContext is null");
                                }
                                showText(szId, elem, name);
                            }

                            continue;
                        }

                    }

                }

            }
        } else {
            // Reached for both null and empty lists.
            SxbLog.i(TAG, "onNewMessages list is null");
        }
    }
}
