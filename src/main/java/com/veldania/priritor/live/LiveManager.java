/*
 * Singleton entry point for the live-streaming screens: each open method first runs checkReady and
 * only then starts the matching activity. Readiness needs three things: LiveSdk.initialized, a
 * ShareCallback the host app registers with setShareCallback, and a static loggedIn flag that init
 * and login set and logout clears. When ready, checkReady also copies the current user's id,
 * nickname and image from LiveSessionHelper into MySelfInfo, so the started screen sees fresh user
 * data. openItem sends list items by their invokeType and viewType to the player, replay, series,
 * meeting or web screens.
 */
package com.veldania.priritor.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.priritor.live.activity.CommunityListActivity;
import com.veldania.priritor.live.activity.ForecastListActivity;
import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.live.activity.LiveFanceActivity;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.activity.LiveMeetingPushActivity;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.live.activity.LivePasswordInputActivity;
import com.veldania.priritor.live.activity.LiveReViewPlayActivity;
import com.veldania.priritor.live.activity.LiveReviewActivity;
import com.veldania.priritor.live.activity.LiveSearchActivity;
import com.veldania.priritor.live.activity.LiveSeriesDetailActivity;
import com.veldania.priritor.live.activity.LiveSkipActivity;
import com.veldania.priritor.live.activity.LiveWebActivity;
import com.veldania.priritor.live.activity.MineLiveActivity;
import com.veldania.priritor.live.activity.PublishLiveActivity;
import com.veldania.priritor.live.activity.PublishMeetingLiveActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.LiveRoom;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.ForeshowRequest;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.LiveDialog;

import app.live.ui.LiveLoginManager;
import app.live.ui.LiveSessionHelper;

public class LiveManager {
    private static final String className = LiveManager.class.getName();
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * object.
     */
    private static LiveManager instance;
    /**
     * Instance state, unlike loggedIn. It stays null until setShareCallback is called, and
     * checkReady throws until then.
     */
    private ShareCallback shareCallback;

    /**
     * Static, so it is shared by all callers and is independent of the singleton instance. It is
     * set by init and login and cleared by logout.
     */
    private static boolean loggedIn;


    private LiveManager() {
    }

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /**
     * Marks the user as logged in right after starting the SDK, without running the
     * LiveLoginManager sign-in that login performs.
     */
    public static void init(Context context, String thirdUserId, String nick,
                            String image, String source) {
        LiveSdk.init(context);
        loggedIn = true;
    }

    /** Starts the live SDK: IM, AV, the web view and image loading. */
    public static void initSdk(Context context) {
        LiveSdk.init(context);
    }

    /**
     * Signs the user in to the live service: the user's signature from the server, then the IM
     * and AV sign-in.
     */
    public static void login(String userId, String nickname, String userImage) {
        // The flag is set before the sign-in call, and nothing here ties it to the sign-in's
        // outcome.
        setUserInfo(userId, nickname, userImage);
        loggedIn = true;
        // LiveSdk.getAppContext is null unless LiveSdk.init has run, so init or initSdk must come
        // first.
        new LiveLoginManager(LiveSdk.getAppContext()).login(false);
    }

    public final ShareCallback getShareCallback() {
        return shareCallback;
    }

    public final void setShareCallback(ShareCallback shareManagerCallBack) {
        this.shareCallback = shareManagerCallBack;
    }

    /**
     * Hooks the host app supplies for tokens, links, login state, user pages, web pages and
     * sharing. It must be registered before any call to an open method, reserveForeshow or
     * cancelForeshow.
     */
    public interface ShareCallback {
        LiveTokenInfo getTokenInfo();

        String getAppId();

        boolean handleLink(String url);

        boolean isLoggedIn();

        void openUserCenter(Context context, long userId);

        void handleIntent(Intent intent);

        boolean openWebPage(Context context, String url, String title, boolean inLive);

        void openLogin(Context context);


        void share(LiveShareInfo mLiveShareInfo);
    }

    /**
     * Overwrites the id, avatar and nickname in the shared MySelfInfo; checkReady calls this on
     * every successful check.
     */
    public static void setUserInfo(String userId, String nickname, String userImage) {
        MySelfInfo.getInstance().setId(userId);
        MySelfInfo.getInstance().setAvatar(userImage);
        MySelfInfo.getInstance().setNickname(nickname);
    }

    private boolean checkReady() {
        // An uninitialised SDK or a missing callback throws NullPointerException. A logged-out
        // state only shows a toast and returns false, so the caller's action is skipped.
        if (!LiveSdk.initialized) {
            throw new NullPointerException("sdk 尚未初始化");
        }
        if (shareCallback == null) {
            throw new NullPointerException("sdk 尚未初始化");
        }

        if (!loggedIn) {
            ToastUtils.showToast(LiveSdk.getAppContext(), "登陆失败，正在重新登陆");
            return false;
        } else {
            // Refreshes MySelfInfo from the session each time, so a user switch in the host app is
            // picked up on the next open call.
            setUserInfo(LiveSessionHelper.getUserId(), LiveSessionHelper.getNickName(), LiveSessionHelper.getUserImage());
            return true;
        }
    }

    public final void openLiveNewList(Context context) {
        if (checkReady()) {
            LiveNewListActivity.invoke(context);
        }
    }

    public final void openForecastList(Context context) {
        if (checkReady()) {
            ForecastListActivity.invoke(context);
        }
    }

    public final void reserveForeshow(final Context context, String foreShowId) {
        if (checkReady()) {
            // Reserves the given foreshow. The success toast is shown when a response arrives, and
            // errors are ignored without feedback.
            ForeshowRequest.reserve(context, 0, new HttpCallback() {
                @Override
                public final void onHttpResponse(HttpResponse request) {
                    ToastUtils.showToast(context, "预约成功");
                }

                @Override
                public final void onHttpError(HttpResponse request) {
                }
            }, foreShowId);
        }
    }

    public final void cancelForeshow(final Context context, String foreShowId) {
        if (checkReady()) {
            // Same flow as reserveForeshow, but through cancelReserve.
            ForeshowRequest.cancelReserve(context, 0, new HttpCallback() {
                @Override
                public final void onHttpResponse(HttpResponse request) {
                    ToastUtils.showToast(context, "取消预约成功");
                }

                @Override
                public final void onHttpError(HttpResponse request) {
                }
            }, foreShowId);
        }
    }

    public final void showForecastDialog(final Context context, final String titleStr, final int forshowType, final String foreId) {
        // Unlike the open methods, this dialog runs without checkReady.
        final LiveDialog customerDialog = new LiveDialog(context, R.layout.live_dialog_dark);
        final Button btnCancel = (Button) customerDialog.findViewById(R.id.dialog_cancel);
        final Button btnConfirm = (Button) customerDialog.findViewById(R.id.dialog_confirm);
        TextView mDialogText = (TextView) customerDialog.findViewById(R.id.dialog_message_info);
        mDialogText.setText(context.getResources().getString(R.string.live_forecast_start));
        // A touch outside the dialog does not close it.
        customerDialog.setCanceledOnTouchOutside(false);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the publish screen with the stored avatar, the title and the
                // foreshow id. Type 2 opens the meeting push screen, where foreId must be a
                // decimal integer or parseInt throws. Any other type just closes the dialog.
                if (forshowType == 1) {
                    PublishLiveActivity.invoke(context, MySelfInfo.getInstance().getAvatar(),titleStr,foreId);
                } else if (forshowType == 2) {
                    LiveMeetingPushActivity.invoke(context, Integer.parseInt(foreId));
                }
                customerDialog.dismiss();
            }
        });

        customerDialog.show();
    }

    public final void openPublish(Context context) {
        if (checkReady()) {
            // The publish screen takes the image straight from the session rather than from
            // MySelfInfo.
            String image = LiveSessionHelper.getUserImage();
            PublishLiveActivity.invoke(context, image);
        }
    }

    public final void openMeetingPublish(Context context) {
        if (checkReady()) {
            PublishMeetingLiveActivity.invoke(context);
        }
    }

    public final void openReview(Context context) {
        if (checkReady()) {
            LiveReviewActivity.invoke(context);
        }
    }

    public final void openFanceList(Context context) {
        if (checkReady()) {
            String userId = LiveSessionHelper.getUserId();

            LiveFanceActivity.invoke(context, userId);
        }
    }

    public final void openMineLive(Context context) {
        if (checkReady()) {
            MineLiveActivity.invoke(context);
        }
    }

    // 按条目的 invokeType 和 viewType 打开对应页面
    public final void openItem(Context mContext, BaseDelegatedMod o) {
        if (checkReady()) {
            // Each branch casts o to the model its invokeType implies, so an item of another class
            // throws ClassCastException. For example, invokeType 10001 with viewType 10004 must be
            // a LiveStatInfo.
            if (o.getInvokeType() == 10000) {
                LiveListInfo itemBean = (LiveListInfo) o;
                LiveRoom roomInfo = itemBean.getLiveRoom();
                // Nothing opens when the anchor or the room is missing.
                if ((itemBean.getAnchorInfo() != null) && (roomInfo != null)) {
                    // The room opens with the anchor's id as a string, plus the room id, watch
                    // count, short URL, title and live id from the item.
                    LiveActivity.invoke(mContext, 0, false, "" + itemBean.getAnchorInfo().getUserId(),
                            itemBean.getAnchorInfo().getNickname(), itemBean.getAnchorInfo().getUserImage(), itemBean.getLiveRoom().getRoomId(),
                            itemBean.getLiveRoom().getWatchCount(), itemBean.getShortUrl(), itemBean.getTitle(), itemBean.getLiveId(), 0);
                }
            } else if ((o.getInvokeType() == 10001) || (o.getInvokeType() == 85)) {
                if (o.getViewType() != 10004){
                    ForecastInfo forecastInfo = (ForecastInfo) o;
                    // liveStatus 1 goes to LiveSkipActivity with the thumb. Any other status opens
                    // the web page with the begin time, and isHost and isOpenRemind are passed as
                    // true only when they equal 1.
                    if (forecastInfo.getLiveStatus() == 1) {
                        LiveSkipActivity.invoke(mContext, "" + forecastInfo.getForeshowId(), forecastInfo.getLiveThumb());
                    } else {
                        LiveWebActivity.invoke(mContext, forecastInfo.getUrl(), forecastInfo.getBeginTime(), forecastInfo.getTitle(),
                                forecastInfo.getIsHost() ==1, "" + forecastInfo.getForeshowId(),forecastInfo.getIsOpenRemind()==1);
                    }
                }else {
                    LiveStatInfo statInfo = (LiveStatInfo) o;
                    if (statInfo.getLiveStatus() == 1) {
                        LiveSkipActivity.invoke(mContext, "" + statInfo.getForeshowId(), statInfo.getLiveThumb());
                    } else {
                        LiveWebActivity.invoke(mContext, statInfo.getUrl(), statInfo.getBeginTime(), statInfo.getTitle(),
                                statInfo.getIsHost() ==1, "" + statInfo.getForeshowId(),statInfo.getIsOpenRemind()==1);
                    }
                }

            } else if (o.getInvokeType() == 10002) {
                LiveForshow liveForshow = (LiveForshow) o;
                LiveAnchorInfo anchorInfo = liveForshow.getAnchorInfo();
                String nickname = "";
                if (anchorInfo != null) {
                    nickname = anchorInfo.getNickname();
                }
                // The replay screen takes a LiveReviewInfo, so the foreshow fields are copied into
                // one, with the foreshow id converted by String.valueOf.
                LiveReviewInfo info = new LiveReviewInfo();
                info.setForeshowId(String.valueOf(liveForshow.getForeshowId()));
                info.setWatchCount(liveForshow.getWatchCount());
                info.setLiveThumb(liveForshow.getLiveThumb());
                info.setTitle(liveForshow.getTitle());
                info.setAnchorInfo(liveForshow.getAnchorInfo());
                info.setShortUrl(liveForshow.getShortUrl());
                info.setLiveId(liveForshow.getLiveId());
                LiveReViewPlayActivity.invoke(mContext, info);
            } else if (o.getInvokeType() == 10003) {
                // Series items open their detail page by foreshow id.
                LiveSeries series = (LiveSeries) o;
                if (series != null)
                    LiveSeriesDetailActivity.invoke(mContext, series.getForeshowId());
            }else if (o.getInvokeType() == 10004){
                // Here viewType 10001 is cast to ForecastInfo and any other viewType to
                // LiveStatInfo; both open the meeting with an empty inviter.
                if (o.getViewType() == 10001){
                    ForecastInfo forecastInfo = (ForecastInfo) o;
                    LiveMeetingActivity.invoke(mContext,String.valueOf(forecastInfo.getForeshowId()),forecastInfo.getLiveThumb(),"");
                }else {
                    LiveStatInfo liveStatInfo = (LiveStatInfo) o;
                    LiveMeetingActivity.invoke(mContext,String.valueOf(liveStatInfo.getForeshowId()),liveStatInfo.getLiveThumb(),"");
                }
            }else if (o.getInvokeType() == 10005){
                LiveForshow liveForshow = (LiveForshow) o;
                LiveMeetingActivity.invoke(mContext,String.valueOf(liveForshow.getForeshowId()),liveForshow.getLiveThumb(),"");
            }else if ((o instanceof ForecastInfo)) {
                ForecastInfo liveForshow = (ForecastInfo) o;
                if (liveForshow.getLiveStatus() == 1) {
                    LiveSkipActivity.invoke(mContext, "" + liveForshow.getForeshowId(), liveForshow.getLiveThumb());
                }
            }
        }
    }

    public final void openMeeting(Context context,String forshowId,String bigImage,String inviter,boolean isPassword) {
        if (checkReady()){
            // With isPassword true, the password screen comes first, given the same id, image and
            // inviter.
            if (!isPassword){
                LiveMeetingActivity.invoke(context, forshowId,bigImage,inviter);
            }else {
                LivePasswordInputActivity.invoke(context,forshowId,bigImage,inviter,false);
            }
        }
    }

    public final void openSeriesDetail(Context context, String seriesId) {
        if (checkReady()) {
            // A null or empty seriesId does nothing; a non-numeric one makes Long.parseLong throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(seriesId)) {
                LiveSeriesDetailActivity.invoke(context, Long.parseLong(seriesId));
            }

        }
    }

    public final void openCommunityList(Context context, String srpId, String keyWord) {
        if (checkReady()) {
            CommunityListActivity.invoke(context, srpId, keyWord);
        }
    }

    public final void openSearch(Context context) {
        if (checkReady()) {
            LiveSearchActivity.invoke(context);
        }
    }

    public static void logout(Context context) {
        // The flag is cleared before the SDK logout, so from then on every open call fails
        // checkReady with a toast.
        loggedIn = false;
        LiveSdk.logout(context);
    }
}
