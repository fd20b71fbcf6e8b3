/*
 * Drives the review screen: share sheet, login prompt, member card with follow actions, and a
 * comment feed whose timing is tied to the recording. The recording is modeled as the split
 * segments given to setSplitInfos. toAbsoluteTime maps a playback offset to wall time, and
 * CommentTimeTask maps comment times back into playback offsets. Network calls go through
 * LiveApiClient with this presenter as the callback, and the request type picks the branch in
 * onHttpResponse and onHttpError. setReviewInfo must come before sharing, comment requests and the
 * anchor check when following; showMemberDialog must come before updateMemberDialog.
 */
package app.live.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.live.ShareChannelAdapter;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveRecordCommentListInfo;
import com.veldania.priritor.live.model.LiveRecordCommentListInfos;
import com.veldania.priritor.live.model.LiveRecordSplitsInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.CommentListRequest;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.live.utils.ThemeUtils;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.LiveDialog;

import view.LiveReviewView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LiveReviewPresenter implements HttpCallback {
    /**
     * Package-private so CommentTimeTask can hand it the converted comment list; it may be null,
     * which that task checks.
     */
    final LiveReviewView reviewView;

    private Context context;

    private LiveReviewInfo reviewInfo;

    private String logTag = "LiveReviewPlayPresenter";

    private Dialog shareDialog;
    private Dialog memberDialog;

    /*成员弹窗底部的左右按钮*/
    private TextView leftButton;
    private TextView rightButton;

    private LiveDialog loginDialog;

    /**
     * 分时间段
     */
    ArrayList<LiveRecordSplitsInfo> splitInfos;

    public LiveReviewPresenter(Context context, LiveReviewView liveReviewView) {
        this.context = context;
        this.reviewView = liveReviewView;

    }

    public void setReviewInfo(LiveReviewInfo liveReviewInfo) {
        this.reviewInfo = liveReviewInfo;

    }

    public void showShareDialog(Activity context) {
        // The dialog is built once and reused; later calls only show it.
        if (shareDialog == null) {
            shareDialog = new Dialog(context, R.style.host_info_dlg);
            shareDialog.setContentView(R.layout.live_share_live_dialog_layout);
            //获得窗体对象
            Display display = context.getWindowManager().getDefaultDisplay();
            //获得dialog的window窗口
            Window dlgwin = shareDialog.getWindow();
            //获得window窗口的属性
            WindowManager.LayoutParams lp = dlgwin.getAttributes();
            //设置窗口宽度为充满全屏
            dlgwin.setGravity(Gravity.BOTTOM);
            // The window is anchored to the bottom and stretched to the full display width.
            lp.width = display.getWidth();
            //将属性设置给窗体
            shareDialog.getWindow().setAttributes(lp);
            shareDialog.getWindow().setWindowAnimations(R.style.sharelivedialog); // 添加动画
            GridView gvShare = (GridView) shareDialog.findViewById(R.id.gv_share_live_dialog);
            ShareChannelAdapter liveShareAdapter = new ShareChannelAdapter(context);
            gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!NetworkUtils.isNetworkAvailable(LiveReviewPresenter.this.context)) {
                        shareDialog.dismiss();
                        return;
                    }

                    // Positions 0–3 keep their own numbers, 4 and 5 become 11 and 12, and any
                    // other position leaves -1, which is still passed on to shareReview.
                    int shareChannelId = -1;
                    switch (position) {
                        case 0:
                            shareChannelId = 0;
                            break;
                        case 1:
                            shareChannelId = 1;
                            break;
                        case 2:
                            shareChannelId = 2;
                            break;
                        case 3:
                            shareChannelId = 3;
                            break;
                        case 4:
                            shareChannelId = 11;
                            break;
                        case 5:
                            shareChannelId = 12;
                            break;
                        default:
                            break;
                    }

                    // The listener captured the Activity from the call that first built the
                    // dialog, so later calls share through that same Activity.
                    shareReview(context, shareChannelId);
                    shareDialog.dismiss();
                }
            });
            gvShare.setAdapter(liveShareAdapter);
        }
        shareDialog.show();
    }


    public void showLoginDialog() {
        if (loginDialog == null) {
            // Built once, so the cancel listener is attached only the first time.
            loginDialog = new LiveDialog(context, R.layout.live_dialog);

            Button btnCancel = (Button) loginDialog.findViewById(R.id.dialog_cancel);
            TextView tvMessageInfo = (TextView) loginDialog.findViewById(R.id.dialog_message_info);
            tvMessageInfo.setText(context.getResources().getString(R.string.live_tourist_login_dialog));
            loginDialog.setCanceledOnTouchOutside(false);

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    loginDialog.dismiss();
                }
            });
        }

        // The confirm listener is replaced on every show; with no network it only dismisses and
        // does not open login.
        Button btnConfirm = (Button) loginDialog.findViewById(R.id.dialog_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    loginDialog.dismiss();
                    return;
                }
                LiveSessionHelper.openLogin(context);
                loginDialog.dismiss();
            }
        });
        loginDialog.show();
    }


    /**
     * 分享回顾
     */
    public void shareReview(Activity context, int shareChannelId) {
        // Sharing needs reviewInfo with a non-empty short URL; otherwise nothing happens.
        if (reviewInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewInfo.getShortUrl())) {
            return;
        }

        String mHostId = "";
        String mHostName = "";
        String mHostImage = "";
        LiveAnchorInfo anchorInfo = reviewInfo.getAnchorInfo();
        // If the anchor is the signed-in user, the session's own id, name and image replace the
        // anchor's. With no anchor, the session user becomes the anchor and is stored on
        // reviewInfo.
        if (anchorInfo != null) {
            mHostId = String.valueOf(anchorInfo.getUserId());
            mHostName = anchorInfo.getNickname();
            mHostImage = anchorInfo.getUserImage();
            if (mHostId.equalsIgnoreCase(LiveSessionHelper.getUserId())) {
                mHostId = LiveSessionHelper.getUserId();
                mHostName = LiveSessionHelper.getNickName();
                mHostImage = LiveSessionHelper.getUserImage();
            }
        } else {
            mHostId = LiveSessionHelper.getUserId();
            mHostName = LiveSessionHelper.getNickName();
            mHostImage = LiveSessionHelper.getUserImage();

            anchorInfo = new LiveAnchorInfo(mHostId, mHostName, mHostImage);
            reviewInfo.setAnchorInfo(anchorInfo);
        }
        String desc = "";
        long now = System.currentTimeMillis();
        // Picks one of two share texts by whether the current millisecond is even or odd.
        if (now % 2 == 0) {
            desc += context.getString(R.string.live_share_content1);
        } else {
            desc += context.getString(R.string.live_share_content2);
        }

        String shareTitle = reviewInfo.getTitle();
        // The check reads the static CurLiveInfo.title, not reviewInfo; when it is empty, both
        // title and text fall back to a host-name title and the third share text.
        if (TextUtils.isEmpty(CurLiveInfo.title)) {
            shareTitle = mHostName + " " + context.getString(R.string.live_share_title);
            desc = context.getString(R.string.live_share_content3);
        }


        // The room id falls back to 0 when reviewInfo has no live room.
        LiveShareInfo liveShareInfo = new LiveShareInfo(shareChannelId, mHostId, mHostName,
                reviewInfo.getLiveId(), reviewInfo.getForeshowId(), shareTitle,
                desc, reviewInfo.getShortUrl(), mHostImage, "LiveReview", 0, MySelfInfo.getInstance().getId(),
                reviewInfo.getLiveRoom() == null ? 0 : reviewInfo.getLiveRoom().getAvRoomId());

        // When an anchor is present, its counts and identity overwrite the values given to the
        // constructor.
        if (reviewInfo.getAnchorInfo() != null) {
            liveShareInfo.setFansCount(reviewInfo.getAnchorInfo().getFansCount());
            liveShareInfo.setFollowCount(reviewInfo.getAnchorInfo().getFollowCount());
            liveShareInfo.setWatchCount(reviewInfo.getWatchCount());
            liveShareInfo.setUserId(reviewInfo.getAnchorInfo().getUserId());
            liveShareInfo.setUserImage(reviewInfo.getAnchorInfo().getUserImage());
            liveShareInfo.setNickname(reviewInfo.getAnchorInfo().getNickname());
        }
        LiveSessionHelper.shareLive(liveShareInfo);
    }

    public void showMemberDialog(Activity context, final MemberInfo info, boolean isSelf) {

        // The dialog object is reused, but the layout is set again on each call, so views and
        // listeners from earlier calls are replaced.
        if (memberDialog == null) {
            memberDialog = new Dialog(context, R.style.host_info_dlg);
        }

        memberDialog.setContentView(R.layout.user_info_dialog_layout);

        //获得窗体对象
        Display display = context.getWindowManager().getDefaultDisplay();
        //获得dialog的window窗口
        Window dlgwin = memberDialog.getWindow();
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        //设置窗口宽度为充满全屏
        dlgwin.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();
        //将属性设置给窗体
        memberDialog.getWindow().setAttributes(lp);
        memberDialog.getWindow().setWindowAnimations(R.style.sharelivedialog); // 添加动画
        // Shown before its views are filled; the fields below are then bound to the newly set
        // layout.
        memberDialog.show();

        ZSImageView mIvHostIcon = (ZSImageView) memberDialog.findViewById(R.id.iv_member_icon);
        TextView tvMemberName = (TextView) memberDialog.findViewById(R.id.tv_member_name);
        leftButton = (TextView) memberDialog.findViewById(R.id.tv_left);
        rightButton = (TextView) memberDialog.findViewById(R.id.tv_right);

        leftButton.setTextColor(ThemeUtils.getThemeColor(context));
        rightButton.setTextColor(ThemeUtils.getThemeColor(context));

        mIvHostIcon.setImageUrl(info.getUserImage(), ImageRequestHelper.createDefaultOptions(this.context));

        mIvHostIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!LiveSdk.isIdVerified()) {
                    LiveSessionHelper.openUserCenter(LiveReviewPresenter.this.context, Long.parseLong(info.getUserId()));
                    memberDialog.dismiss();
                }
            }
        });
        tvMemberName.setText(info.getNickname());

        // For the user's own card the follow and home buttons are hidden, and the divider becomes
        // a one-pixel line with a 15dp top margin.
        if (isSelf) {
            View bottom_layout = memberDialog.findViewById(R.id.bottom_layout);
            bottom_layout.setVisibility(View.GONE);

            View bottom_line = memberDialog.findViewById(R.id.bottom_line);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams.topMargin = DisplayUtils.dipToPx(this.context, 15);
            bottom_line.setLayoutParams(layoutParams);

        } else {
            View bottom_layout = memberDialog.findViewById(R.id.bottom_layout);
            bottom_layout.setVisibility(View.VISIBLE);

            // Button labels start blank here; updateMemberDialog sets them.
            leftButton.setText("");
            rightButton.setText("");
        }

    }

    public void updateMemberDialog(final MemberInfo info, boolean isSelf) {
        // Does nothing unless the member dialog exists and is still showing, so late calls after
        // dismissal are ignored.
        if (memberDialog != null && memberDialog.isShowing()) {
            TextView tvFollows = (TextView) memberDialog.findViewById(R.id.tv_follows);
            TextView tvFuns = (TextView) memberDialog.findViewById(R.id.tv_funs);
            TextView tvCharm = (TextView) memberDialog.findViewById(R.id.tv_charm);
            tvFollows.setText(String.valueOf(info.getFollowCount()));
            tvFuns.setText(String.valueOf(info.getFansCount()));
            tvCharm.setText(String.valueOf(info.getCharmCount()));

            TextView tvMemberDesc = (TextView) memberDialog.findViewById(R.id.tv_member_sign);

            if (TextUtils.isEmpty(info.getSignature())) {
                tvMemberDesc.setText(R.string.live_member_dialog_sign);
            } else {
                tvMemberDesc.setText(info.getSignature());
            }

            TextView tvFollowMember = (TextView) memberDialog.findViewById(R.id.tv_left);

            // isFollow 0 shows the follow label in the theme color, and 1 or 2 show the followed
            // label; any other value leaves the label as showMemberDialog left it.
            if (info.getIsFollow() == 0) {
                leftButton.setText("+ 关注");
                leftButton.setTextColor(ThemeUtils.getThemeColor(context));
            } else if (info.getIsFollow() == 1 || info.getIsFollow() == 2) {
                leftButton.setText("已关注");
                leftButton.setTextColor(context.getResources().getColor(R.color.btn_member_follow));
            }

            if (isSelf) {
                tvFollowMember.setVisibility(View.GONE);
            } else {
                tvFollowMember.setVisibility(View.VISIBLE);
            }
            tvFollowMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If LiveSdk.isNetworkReady() is false, the member card closes and the login
                    // dialog opens instead.
                    if (!LiveSdk.isNetworkReady()) {
                        memberDialog.dismiss();
                        showLoginDialog();
                    } else {

                        if (info.getIsFollow() == 0) {//关注
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                memberDialog.dismiss();
                                return;
                            }

                            SxbLog.i(logTag, "关注这个用户");
                            // Following the review's anchor also tells the view through
                            // followHost; reviewInfo and its anchor must be set here.
                            followUser(info.getUserId());

                            if (info.getUserId().equalsIgnoreCase(reviewInfo.getAnchorInfo().getUserId())) {
                                reviewView.followHost(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname());
                            }

                        } else if (info.getIsFollow() == 1 || info.getIsFollow() == 2) {//取消关注
                            SxbLog.i(logTag, "取消这个用户");
                            unfollowUser(info.getUserId());
                        }

                        memberDialog.dismiss();
                    }

                }
            });


            // Opens the member's user center; the user id must parse as a long, or Long.parseLong
            // throws.
            rightButton.setText(R.string.live_member_dialog_jump_homecenter);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveSessionHelper.openUserCenter(context, Long.parseLong(info.getUserId()));
                    memberDialog.dismiss();
                }
            });
        }

    }

    /**
     * 关注用户
     */
    public void followUser(String fansUserId) {
        // Type 10013 selects the success or failure toast in the callbacks; apart from the type,
        // only "add" versus "del" differs from unfollowUser.
        FollowRequest req = new FollowRequest(10013, this);
        req.setParams(MySelfInfo.getInstance().getId(), fansUserId, "add");
        LiveApiClient.getInstance().sendRequest(context, req);
    }

    /**
     * 取消关注
     */
    public void unfollowUser(String fansUserId) {
        FollowRequest req = new FollowRequest(10014, this);
        req.setParams(MySelfInfo.getInstance().getId(), fansUserId, "del");
        LiveApiClient.getInstance().sendRequest(context, req);
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        switch (request.getType()) {
            case 10013: // 关注
                ToastUtils.show(context, context.getString(R.string.live_follow_success));
                break;
            case 10014: // 取消关注
                ToastUtils.show(context, context.getString(R.string.live_cancel_follow_success));
                break;
            case 10034: // 评论列表
                // Each response gets a new cached thread pool that runs CommentTimeTask in the
                // background; that task then passes the converted list to the view.
                LiveRecordCommentListInfos commentListInfos = (LiveRecordCommentListInfos) request.getData();
                ArrayList<LiveRecordCommentListInfo> commentList = commentListInfos.getCommentList();

                ExecutorService executor = Executors.newCachedThreadPool();
                CommentTimeTask task = new CommentTimeTask(this, commentList);
                executor.submit(task);
                break;
            default:
                break;
        }
    }


    @Override
    public void onHttpError(HttpResponse request) {
        switch (request.getType()) {
            case 10013: // 关注

                ToastUtils.show(context, context.getString(R.string.live_follow_fail));
                break;
            case 10014: // 取消关注

                ToastUtils.show(context, context.getString(R.string.live_cancel_follow_fail));
                break;
            default:
                break;
        }
    }

    public void requestCommentList(long timeSpan) {
        CommentListRequest req = new CommentListRequest(10034, this);
        // Needs setReviewInfo first; timeSpan is sent as a string along with the live and foreshow
        // ids.
        req.setParams(reviewInfo.getLiveId(), reviewInfo.getForeshowId(), "20", String.valueOf(timeSpan));
        LiveApiClient.getInstance().sendRequest(context, req);
    }


    /**
     * Reverses CommentTimeTask's mapping by walking the splits and subtracting each full span
     * until the remaining offset fits. With splits 100–150 (span 50) and 200–260 (span 60), 70
     * becomes 20 after the first split and returns 200 + 20 = 220. An offset past every split
     * returns 0.
     */
    public long toAbsoluteTime(long recordTime) {
        long time = 0;
        for (LiveRecordSplitsInfo splitInfo : splitInfos) {
            long absoluteTime = splitInfo.getBeginTime();
            long splitInfoFinishTime = splitInfo.getFinishTime();
            long timeSpan = splitInfo.getTimeSpan();
            if (absoluteTime + recordTime <= splitInfoFinishTime) {
                time = absoluteTime + recordTime;
                break;
            } else {
                recordTime -= timeSpan;
            }
        }
        return time;
    }

    public void setSplitInfos(ArrayList<LiveRecordSplitsInfo> allSplitInfo) {
        // Keeps the caller's list itself; toAbsoluteTime and CommentTimeTask both read this
        // reference.
        this.splitInfos = allSplitInfo;
    }
}
