/*
 * Shows one user-posted video with its author header, a strip of upvoters and a paged comment
 * list, and lets the viewer upvote, follow the author, write comments with images, report and
 * share. onCreate binds the views, reads the "videoId" extra and sends the detail request (type
 * 16014). The 16014 success branch of onHttpResponse parses the video, builds both adapters,
 * starts or offers playback depending on the network, and then sends the comment list, comment
 * count and watch count requests. Every request reports back through onHttpResponse or
 * onHttpError, which switch on the request type. Many paths release the player (home key, screen
 * off, back, opening a picker), and the inner receiver handles playback and network broadcasts
 * while it is registered.
 */
package com.veldania.priritor.tordatix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.ShareActionListener;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.activity.CircleSelImgGroupActivity;
import com.veldania.priritor.circle.model.CommentsForCircleAndNews;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.circle.model.Reply;
import com.veldania.priritor.circle.ui.CPairSecondListView;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.circle.view.CommentInputDialog;
import com.veldania.priritor.im.ac.IMShareActivity;
import com.veldania.priritor.im.module.ImShareTordatixVideoDetail;
import com.veldania.priritor.im.util.RemarkHelper;
import com.veldania.priritor.media.ijk.ZSVideoPlayer;
import com.veldania.priritor.media.utils.NetChangeDialog;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.share.LinkShare;
import com.veldania.priritor.share.QqShare;
import com.veldania.priritor.share.ShareHelper;
import com.veldania.priritor.share.SinaShare;
import com.veldania.priritor.share.WechatShare;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.PairScrollView;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.AvatarUtil;
import com.veldania.priritor.utils.BitmapUtil;
import com.veldania.priritor.utils.CollectionUtil;
import com.veldania.priritor.utils.Countdown;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.WebJumpUtils;
import com.veldania.priritor.service.download.DownloadKeyUtil;
import com.veldania.priritor.video.CommentListRequest;
import com.veldania.priritor.video.FootItemBeanSer;
import com.veldania.priritor.video.HomeKeyReceiver;
import com.veldania.priritor.video.ScreenStateReceiver;
import com.veldania.priritor.video.VideoDetailItem;
import com.veldania.priritor.video.VideoPlaybackManager;
import com.veldania.priritor.tordatix.bean.TordatixUpVoteInfoBean;
import com.veldania.priritor.tordatix.bean.TordatixVideoInfoBean;

import app.guide.ApiError;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import app.util2.AppUtils;
import apputils.StatisticsHelper;
import app.tordatix.FollowHandler;
import app.tordatix.ReportDialogHandler;
import app.tordatix.adapter.TordatixUpVoteAdapter;
import app.tordatix.request.AddWatchNumRequest;
import app.tordatix.request.DynamicInfoRequest;

import com.zensarix.sdk.AppInfoUtil;

import comment.CommentAdapter;

import listener.OnItemActionListener;

import sharing.ShareContent;

import interaction.CommentCountRequest;
import interaction.UpvoteRequest;

import user.login.LoginHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TordatixVideoDetailActivity extends BaseActivity implements View.OnClickListener, ShareActionListener, FollowHandler.FollowCallBack {
    /**
     * Prefix of the link that is shared; getNewsShareContent appends the videoId and a pfAppName
     * parameter to it.
     */
    private static final String VIDEO_DETAIL_URL = UrlConfig.HOST_TORDATIX + "WebApi/dynamicvideo?videoId=";
    /**
     * A page of latest comments shorter than this ends paging in getCommentListSuccess. For
     * example, 5 returned comments keep paging open and 3 close it.
     */
    public static final long PAGE_SIZE_5 = 5;
    /**
     * Passed to the CommentAdapter constructor when the detail response builds the list.
     */
    public static final int DEVICE_COME_FROM = 3;
    /**
     * Read from the launching intent's "videoId" extra in onCreate. It is used by the detail,
     * watch count, upvote, report and share paths.
     */
    private String videoId;
    /**
     * Stays null until the 16014 response is parsed. The share, upvote, follow, header and more
     * handlers read it directly.
     */
    private TordatixVideoInfoBean videoInfo;

    /**
     * Covers the whole screen. It is shown in onCreate and hidden only at the end of a successful
     * detail response.
     */
    private LoadingHelper topLoadingHelper;
    private RelativeLayout videoLayout;

    // video and thumb, state
    private String videoUrl;
    /**
     * Cover image URL from the detail. It serves as the player thumbnail, the share image source
     * and a value handed to the comment dialog.
     */
    private String coverUrl;
    private String videoTitle;
    /**
     * Handed to the player's setUp together with the URL and cover.
     */
    private String videoDuration;

    // list
    ListView commentListView;
    private CPairSecondListView pairListView; // View of second page
    /**
     * Two-page container. It is touch-locked while the comment dialog is open, and the countdown
     * callback can scroll it to the second page.
     */
    PairScrollView scrollView;
    /**
     * Loading and error overlay for the comment list. Its refresh button retries loadCommentList
     * after a first-page failure.
     */
    LoadingHelper listLoadingHelper;
    private View listLoadingView;
    /**
     * Placeholder shown when there are no comments. Tapping it opens the comment dialog, but only
     * while detailReady is true. It stays disabled until the countdown finishes.
     */
    LinearLayout noCommentView;
    /**
     * Built in the detail response over latestComments and hotComments, so changes to those lists
     * show after notifyDataSetChanged.
     */
    CommentAdapter commentAdapter;

    // bottom bar
    RelativeLayout bottomBar; // Bottom bar

    // bottom button
    private ImageButton dingButton;
    /**
     * Assigned in onCreate. Share clicks reach onClick through the listener that the detail
     * response attaches by id.
     */
    private ImageButton shareButton;

    /**
     * Bottom-bar upvote counter. It shows upCount as set by the comment count response and
     * incremented by a successful upvote.
     */
    private TextView dingCountView;
    private ImageView upvoteAnimImage;
    /**
     * Loaded again on each upvote click. Its listener shows upvoteAnimImage only while the
     * animation runs.
     */
    private Animation upvoteAnimation;

    // tordatix out content layout
    private ImageView headerImage;
    private TextView titleView;
    private TextView detailView;
    private TextView timeView;
    private ImageButton followButton;
    /**
     * Upvoter section. It is hidden when the detail reports zero upvotes and made visible again by
     * a local upvote.
     */
    private LinearLayout zanLayout;
    private TextView zanCountView;
    private RecyclerView zanList;
    private LinearLayoutManager zanLayoutManager;
    /**
     * Created in the detail response from the video's upvote list. An upvote click inserts the
     * current user into it at once.
     */
    private TordatixUpVoteAdapter zanAdapter;
    /**
     * "More upvoters" icon. It is visible only when the count exceeds 6 and opens
     * TordatixUpVoteListActivity.
     */
    private ImageView zanMoreImage;

    /**
     * Created in the detail response with the server's follow flag. follow and unfollow report
     * back through followSuccess and unFollowSuccess.
     */
    private FollowHandler followHelper;


    /**
     * record user's comment input text and images
     */
    StringBuilder commentKeyBuilder = new StringBuilder();
    /**
     * Passed to the comment statistics event after a comment is posted successfully.
     */
    private String commentKeyText = "";
    ZSVideoPlayer videoPlayer;
    /**
     * Index of the last visible row, including the footer, computed in onScroll. When it equals
     * the adapter count, the footer row is on screen.
     */
    int lastVisiblePos;
    /**
     * Holds the comment input dialog, built anew each time showCommentDialog runs.
     * onActivityResult adds picked or captured images to it, so it must exist before those results
     * arrive.
     */
    CommentInputDialog shareDialog;
    /**
     * Created on each share click with this activity as the action listener.
     */
    private ShareHelper shareHelper;
    /**
     * Image source menu, inflated once and reused. showAlert detaches it from any previous dialog
     * before attaching it to a new one.
     */
    ViewGroup imgMenuView;
    Dialog imgMenuDialog;
    /**
     * Cover bitmap kept between shares, so the cache lookups in getNewsShareContent run only until
     * one succeeds.
     */
    private Bitmap shareBitmap;

    /**
     * These counters and flags are filled by getCommentCountSuccess. A successful upvote or
     * downvote increments or sets them.
     */
    private int upCount;
    private int downCount;
    private int commentCount;
    private boolean hasUpvoted;
    private boolean hasDownvoted;
    private boolean hasFavorited;
    /**
     * Comment list footer, inflated once in onCreate. footerAdded records whether it is attached,
     * so addFooterView and removeFooterView are each called once per state change.
     */
    View footerView;
    private HomeKeyReceiver homeListener;
    private ScreenStateReceiver screenListener;
    VideoUpdateBroadCastRecever videoReceiver;
    /**
     * Set before an upvote request and cleared by its success or error. Taps in between are
     * ignored, so only one request is in flight.
     */
    private boolean dingInProgress;

    /**
     * List given to the adapter: hot comments of each page, then the latest ones. Null until the
     * first detail response, which the receiver checks before reloading.
     */
    private List<CommentsForCircleAndNews> latestComments;
    /**
     * Hot comments only. The same objects also sit in latestComments, and its size is the
     * insertion index for a newly posted comment.
     */
    private List<CommentsForCircleAndNews> hotComments;

    /**
     * Id of the last latest comment received, sent as the paging cursor. It is 0 for the first
     * page and reset to 0 by each detail response.
     */
    private long lastCommentId;

    /**
     * Starts at 1 and grows by one for each non-empty latest page. In onHttpError a value above 1
     * means a later page failed, so the list stays and only a toast is shown.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 here. It is passed to the adapter and to the anonymity check when a comment is
     * posted.
     */
    private long currentUserId = 0;
    boolean footerAdded = false;
    /**
     * The countdown callback scrolls to the second page only when this is 1, and resets it to 0
     * when it does.
     */
    int loadState = 0;
    /**
     * True once the detail is shown and again after the comment dialog closes. It is false while
     * the dialog is open, which stops the placeholder from opening a second one.
     */
    boolean detailReady;
    /**
     * When true, loadCommentList sends nothing more. Each detail response resets it to false.
     */
    private boolean listEnd;
    /**
     * Cleared on every path that releases the player. onResume releases the player again if it is
     * still set.
     */
    boolean wasPlaying = false;
    /**
     * True after a full page, so an idle scroll to the footer loads the next page. It is cleared
     * before that load so one scroll sends one request, and set again when a later page fails so
     * scrolling retries.
     */
    boolean hasMoreComments;
    /**
     * When true, finish skips the result and transition, and onDestroy skips its cleanup.
     */
    boolean finishing = false;
    /**
     * While false, a network broadcast with a phone or wifi status reloads comments and the
     * comment count.
     */
    boolean netChecked = false;
    /**
     * Built with a count of 1 in the detail response and decremented after each applied comment
     * page. Its callback enables the placeholder and may scroll to the comments.
     */
    private Countdown countdown;

    /**
     * share url
     */
    public String shareUrl;
    /**
     * MediaStore row created before the camera is launched. The camera writes the photo there, and
     * request code 2 in onActivityResult reads it back.
     */
    Uri imageUri;

    // more menu action
    private ReportDialogHandler moreMenu;

    /**
     * Performs the share for a target position. It checks storage first, then stops playback,
     * checks the network and builds the content. Positions without a case (anything but 1, 2, 3,
     * 9, 11 and 12) do nothing beyond stopping playback.
     */
    @Override
    public void loadData(int position) {
        // This checking not be deleted.
        if (!IntentUtils.hasSdcard()) { // SdCard exist
            // Returns before playback is touched, so without storage the video keeps playing.
            Toast.makeText(MainApplication.getInstance(),
                    getString(R.string.sdcard_exist), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Runs before the network check, so playback stops even when the share is abandoned for
        // lack of network.
        stopPlayback();
        if (!HttpClient.getInstance().isNetworkAvailable(context)) {
            ToastUtils.makeText(context,
                    getString(R.string.nonetworkerror), Toast.LENGTH_SHORT);
            ToastUtils.show();
            return;
        }

        ShareContent content = getNewsShareContent();
        stopPlayback();
        switch (position) {
            case 1:
                LinkShare.getInstance().share(this, content);
                break;
            case 2:
                //微信分享朋友
                WechatShare.getInstance().share(content, false);
                break;
            case 3:
                //微信分享朋友圈
                WechatShare.getInstance().share(content, true);
                break;
            case 9:
                /*微聊分享*/
                IMShareActivity.startSYIMFriendActWithTordatixVideoDetail(this, new ImShareTordatixVideoDetail(AppUtils.getAppName(), content.getTitle(), content.getContent(), content.getImageUrl(), videoId));
                break;
            case 11:
                //SINA微博分享
                SinaShare.getInstance().share(this, content);
                break;
            case 12:
                //QQ空间分享
                QqShare.getInstance().share(this, content);
                break;
        }
    }

    /**
     * Looks for a cover bitmap in order: the cached shareBitmap, the ImageRequestHelper cache,
     * then a UIL load into a throwaway ImageView followed by a read of UIL's disk cache.
     * displayImage runs asynchronously, so the disk read right after it finds a file only if an
     * earlier load cached one. Otherwise shareBitmap can stay null and the content carries no
     * bitmap.
     */
    public ShareContent getNewsShareContent() {
        if (!TextUtils.isEmpty(coverUrl)) {
            if (shareBitmap == null) {
                shareBitmap = ImageRequestHelper.getCachedBitmap(coverUrl);
            }
            if (shareBitmap == null) {
                ImageLoader.getInstance().displayImage(coverUrl, new ImageView(TordatixVideoDetailActivity.this), ImageLoaderUtils.defaultOptions);
                try {
                    File coverFile = ImageLoader.getInstance().getDiskCache().get(coverUrl);
                    // A decode failure is caught and printed, leaving shareBitmap as it was.
                    shareBitmap = BitmapUtil.decodeFile(coverFile != null ? coverFile.getAbsolutePath() : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // For videoId "42" this gives VIDEO_DETAIL_URL + "42&pfAppName=" + the platform app name.
        String netUrl = VIDEO_DETAIL_URL + videoId + "&pfAppName=" + AppInfoUtil.getPfAppName(MainApplication.getInstance());

        // Appending "" turns a null nickname into the text "null" rather than a null title.
        String title = videoInfo.getNickname() + "";
        String content = "";
        try {
            content = URLDecoder.decode(videoInfo.getDescription(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A non-empty decoded description becomes the title and the nickname becomes the body.
        // Otherwise the nickname stays the title and a fixed text is the body.
        if (!TextUtils.isEmpty(content)) {
            title = content;
            content = videoInfo.getNickname() + "";
        } else {
            content = "格斗世界 格斗行业的福布斯";
        }

        // The same netUrl is both the constructor link and the explicit share URL.
        final ShareContent shareContent = new ShareContent(title,
                netUrl, shareBitmap, content, coverUrl);

        shareContent.setShareUrl(netUrl);
        return shareContent;
    }

    /**
     * Sets up views that need no detail data and starts the detail request. The listeners for
     * back, more, comment, upvote and share are attached only in the detail response. Header,
     * follow and upvoter-more are attached here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown, not only during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ydy_tordatix_videodetail_activity);
        topLoadingHelper = new LoadingHelper(this, findViewById(R.id.all_loading));
        topLoadingHelper.showLoading();
        if (footerView == null) {
            // Inflated with a null parent, so the footer gets ListView layout params when it is
            // added.
            footerView = getLayoutInflater().inflate(R.layout.ent_refresh_footer, null);
            footerView.setBackgroundColor(Color.WHITE);
        }
        videoLayout = (RelativeLayout) findViewById(R.id.videolayout);

        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        // The video area is a square as wide as the screen. A 1080-pixel-wide screen gives a
        // 1080×1080 area.
        layoutParams.height = IntentUtils.getScreenWidth();
        layoutParams.width = IntentUtils.getScreenWidth();
        videoLayout.setLayoutParams(layoutParams);
        videoLayout.requestLayout();

        videoPlayer = (ZSVideoPlayer) findViewById(R.id.videoView);
        commentListView = (ListView) findViewById(R.id.listView);
        pairListView = (CPairSecondListView) findViewById(R.id.pair_second);
        pairListView.bindActivity(this);
        listLoadingView = findViewById(R.id.list_loading);
        // A color of 0 is fully transparent, so the list overlay shows what lies beneath.
        listLoadingView.setBackgroundColor(0);
        listLoadingHelper = new LoadingHelper(this, listLoadingView);
        listLoadingHelper.setRefreshListener(new LoadingHelper.ClickRefreshListener() {

            @Override
            public void clickRefresh() {
                listLoadingHelper.showLoading();
                loadCommentList(false);
            }
        });
        // The list overlay starts hidden. The first page loads without it, and it appears only on
        // error or refresh.
        listLoadingHelper.goneLoading();
        noCommentView = (LinearLayout) findViewById(R.id.detail_have_no_comment);
        noCommentView.setOnClickListener(this);
        // Hidden and disabled until the countdown callback enables it after the first comment
        // page.
        noCommentView.setVisibility(View.INVISIBLE);
        noCommentView.setEnabled(false);

        scrollView = (PairScrollView) findViewById(R.id.pair_scroll);
        scrollView.setSecondPageEnabled(true);
        scrollView.setVisibility(View.VISIBLE);

        bottomBar = (RelativeLayout) findViewById(R.id.ll_circle_post_bottom_bar);

        dingButton = (ImageButton) findViewById(R.id.ding_imagebutton);
        shareButton = (ImageButton) findViewById(R.id.share_imagebutton);

        // bottom bar
        dingCountView = (TextView) findViewById(R.id.ding_count);
        upvoteAnimImage = (ImageView) findViewById(R.id.iv_anim_upvote);


        headerImage = (ImageView) findViewById(R.id.iv_header_image);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        followButton = (ImageButton) findViewById(R.id.ib_header_guanzhu);
        detailView = (TextView) findViewById(R.id.tv_detail);

        zanLayout = (LinearLayout) findViewById(R.id.tordatix_zan_layout);
        zanCountView = (TextView) findViewById(R.id.tv_count_zan);
        zanList = (RecyclerView) findViewById(R.id.rv_zan_list);
        zanLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        zanList.setLayoutManager(zanLayoutManager);
        zanMoreImage = (ImageView) findViewById(R.id.iv_zan_hasmore);

        zanMoreImage.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        followButton.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra gives null, which is sent as is in the detail request.
        videoId = intent.getStringExtra("videoId");

        requestVideoDetail();
    }


    /**
     * The four checks are separate ifs, so one result is tested against every branch. Request code
     * 2 is the camera capture, result code 400 carries updated replies for one comment,
     * RESULT_IMAGES carries picked images, and request code 10001 is the login started by goLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
            // imageUri was set just before the camera started. If it is null, the capture cannot
            // be located and an error toast is shown.
            if (imageUri != null) {
                // Resolves the MediaStore Uri to a file path, because the dialog takes image
                // paths.
                String uri = IntentUtils.getPathFromUri(imageUri,
                        TordatixVideoDetailActivity.this);
                int degree = 0;
                if (!ObjectUtils.isEmpty(uri)) {

                    degree = BitmapUtil.readPictureDegree(uri);
                }
                Matrix m = new Matrix();
                if (degree != 0) {
                    m.preRotate(degree);
                }
                ArrayList<String> list = new ArrayList<String>();
                list.add(uri);
                shareDialog.addImages(list);
            } else {
                Toast.makeText(TordatixVideoDetailActivity.this, R.string.self_get_image_error, Toast.LENGTH_LONG).show();
            }
        }

        if (resultCode == 400) {
            // Expects "comment_id" and "newReplyList" extras. Without them the id defaults to 0
            // and the replies are null.
            long mBlogId = data.getLongExtra("comment_id", 0);
            ArrayList<Reply> newReplyList = (ArrayList<Reply>) data.getSerializableExtra("newReplyList");

            // Every comment in the adapter list with the matching id gets the new replies. A hot
            // comment is the same object in both lists, so hotComments sees the update too.
            for (CommentsForCircleAndNews p : latestComments) {
                if (p.getComment_id() == mBlogId) {
                    p.setReplyList(newReplyList);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }

        if (resultCode == CircleSelImgGroupActivity.RESULT_IMAGES) {
            List<String> list = data.getStringArrayListExtra("imgseldata");
            // Picked image paths come in the "imgseldata" string list extra.
            shareDialog.addImages(list);
        }
        if (requestCode == 10001) {
            // After a successful login the whole detail is requested again, which rebuilds follow
            // state, counts and the comment list from page 1.
            if (LoginHelper.isLoggedIn()) {
                requestVideoDetail();
            }
        }
    }

    /**
     * Type 16014 routes the reply to the detail branches of onHttpResponse and onHttpError. On
     * error the activity closes.
     */
    private void requestVideoDetail() {
        DynamicInfoRequest request = new DynamicInfoRequest(16014, this);
        request.addVideoParams(videoId);
        HttpClient.getInstance().doRequest(request);
    }

    /**
     * Clears wasPlaying so onResume does not release again, then releases the player.
     */
    final void stopPlayback() {
        wasPlaying = false;
        videoPlayer.release();
    }

    /**
     * Opens this screen for a video id. A non-Activity context has no task to join, so NEW_TASK is
     * required; the slide animation applies only when launched from an Activity.
     */
    public static void invoke(Context context, String videoId) {
        Intent intent = new Intent(context, TordatixVideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }

    /**
     * Fetches the next comment page (type 40018) keyed by shareUrl, which holds the video URL,
     * with lastCommentId as the cursor. After the end of the list it only hides the loading
     * overlay, shows a toast and clears hasMoreComments.
     */
    private void loadCommentList(boolean isPull) {
        if (listEnd) {
            if (listLoadingHelper.loading) {
                listLoadingHelper.goneLoading();
            }
            CircleToast.showToast(this, "");
            hasMoreComments = false;
            return;
        }

        CommentListRequest request = new CommentListRequest(40018, this);
        request.setParams(shareUrl, 3, lastCommentId, "", "", 1, "");
        httpClient.doRequest(request);
    }

    /**
     * Returns the playback position from VideoPlaybackManager in the "position" extra with
     * RESULT_OK, plus a slide-out animation, unless finishing is set.
     */
    @Override
    public void finish() {
        if (!finishing) {
            Intent i = new Intent();
            long p = VideoPlaybackManager.getInstance(this).getPosition();
            i.putExtra("position", p);
            setResult(RESULT_OK, i);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
        super.finish();
    }

    /**
     * registerVideoReceiver ignores repeat calls, so registering here and in the detail response
     * adds only one receiver. resumeView runs only when the shared manager reports no playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying) {
            videoPlayer.release();
        }

        if (!VideoPlaybackManager.getInstance(this).isPlaying()) {
            videoPlayer.resumeView();
        }
        registerVideoReceiver();
    }

    /**
     * Unregistering here pairs with the registration in onResume, so broadcasts are handled only
     * while the screen is in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterVideoReceiver();
        videoPlayer.pause();
    }

    /**
     * The release and unregister calls below run only while finishing is false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishing) {
            return;
        }
        videoPlayer.release();
        cancelHomeListener();
        unregisterVideoReceiver();
        cancelScreenListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releases the player before the default back handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoPlayer.release();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes clicks by view id. The upvote case updates the count, the upvoter strip and the
     * animation locally before the server answers. The server's success then sets hasUpvoted and
     * the bottom counter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_have_no_comment:
                if (detailReady) {
                    showCommentDialog();
                }
                break;
            case R.id.follow_post_layout:
                showCommentDialog();
                break;
            case R.id.ding_layout:
                // hasUpvoted comes from the comment count response or an earlier successful
                // upvote, so a second upvote is refused locally.
                if (hasUpvoted) {
                    Toast.makeText(this, R.string.detail_have_ding, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dingInProgress) {
                    return;
                }
                dingInProgress = true;
                UpvoteRequest upvoteRequest = new UpvoteRequest(40009, this);
                upvoteRequest.setParams("", "", shareUrl,
                        AccountManager.getInstance().getToken(), 3, 1, 0L, videoTitle, "", "", "", "", 0L, videoId);
                HttpClient.getInstance().doRequest(upvoteRequest);

                if (zanLayout.getVisibility() != View.VISIBLE) {
                    zanLayout.setVisibility(View.VISIBLE);
                }
                // A local increment. For example, 6 upvotes become 7, which passes the more-than-6
                // test and shows the more icon.
                videoInfo.setUpvoteNum(videoInfo.getUpvoteNum() + 1);
                zanCountView.setText(videoInfo.getUpvoteNum() + "");
                if (videoInfo.getUpvoteNum() > 6) {
                    zanMoreImage.setVisibility(View.VISIBLE);
                }
                zanAdapter.insertItem(new TordatixUpVoteInfoBean(Long.valueOf(AccountManager.getInstance().getUserId()), AccountManager.getInstance().getUser().image()));

                upvoteAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_tordatix_video_upvote);
                upvoteAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        upvoteAnimImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        upvoteAnimImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                upvoteAnimImage.startAnimation(upvoteAnimation);

                break;
            case R.id.share_imagebutton:
                // A new helper on each click, with this activity as its action listener.
                shareHelper = new ShareHelper(context, this, "41");
                shareHelper.show();
                break;
            case R.id.controller:
                if (ObjectUtils.isNotEmpty(videoUrl) && HttpClient.getInstance().isNetworkAvailable(context)) {

                }
                break;
            case R.id.backIv:
                videoPlayer.release();
                finish();
                break;

            case R.id.iv_header_image:
                // The author id string is parsed to a Long for the person page.
                openPersonPage(Long.valueOf(videoInfo.getUserId()));
                break;
            case R.id.ib_header_guanzhu:
                // Guests go to login first. Request code 10001 makes onActivityResult reload the
                // detail afterwards.
                if (!LoginHelper.isLoggedIn()) {
                    goLogin(this, true);
                    return;
                }

                // One button toggles. The follow state kept by FollowHandler picks the call, and
                // the callbacks swap the icon.
                if (followHelper.isFollowed()) {
                    followHelper.unfollow(videoInfo.getUserId());
                    return;
                }
                followHelper.follow(videoInfo.getUserId());
                break;
            case R.id.iv_zan_hasmore:
                // The upvote list screen is opened with the video URL, not the video id.
                TordatixUpVoteListActivity.invoke(this, videoUrl);
                break;
            case R.id.moreIv:
                //点击更多
                if (moreMenu == null) {
                    moreMenu = new ReportDialogHandler(videoInfo.getUserId(), videoId);
                }
                moreMenu.showReportDialog(this);
                break;
        }
    }

    /**
     * Also called directly by the detail response to set the starting icon from the server's flag.
     */
    @Override
    public void followSuccess() {
        followButton.setImageResource(R.drawable.tordatix_yiguanzhu_selector);
    }

    @Override
    public void unFollowSuccess() {
        followButton.setImageResource(R.drawable.tordatix_guanzhu_selector);
    }

    /**
     * Hides the bottom bar at once, then builds and shows a new comment dialog on the next UI loop
     * pass. That pass first checks whether the activity is finishing. It locks the scroll view,
     * shows the dialog and then restores any cached draft text and images.
     */
    private void showCommentDialog() {
        bottomBar.setVisibility(View.INVISIBLE);

        commentListView.post(new Runnable() {

            @Override
            public void run() {
                if (TordatixVideoDetailActivity.this.isFinishing()) {
                    return;
                }
                /*底部评论跟新*/
                shareDialog = new CommentInputDialog(
                        context,
                        TordatixVideoDetailActivity.this, shareUrl, 3, "", "", null);
                shareDialog.setVideoTitle(videoTitle);
                shareDialog.setCoverUrl(coverUrl);
                /*底部取消评论监听器*/
                shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        // Cancelling keeps the typed text as a draft under the commentKeyBuilder
                        // key.
                        if (shareDialog != null) {
                            shareDialog
                                    .saveDraft(commentKeyBuilder
                                            .toString());
                        }
                    }
                });
                shareDialog.setOnPostListener(new OnItemActionListener() {
                    @Override
                    public void onAction(Object v) {
                        // When no image is attached, playback is released and the image picker
                        // opens with the current count, which is zero.
                        if (shareDialog.getImageCount() == 0) {
                            wasPlaying = false;
                            videoPlayer.release();
                            WebJumpUtils.openImagePicker(
                                    TordatixVideoDetailActivity.this,
                                    shareDialog.getImageCount());
                        }
                    }
                });
                //底部  添加图片图标
                shareDialog.setOnCameraListener(new OnItemActionListener() {
                    @Override
                    public void onAction(Object v) {
                        // Refuses once more than nine images are attached.
                        if (shareDialog.getImageCount() > 9) {
                            Toast.makeText(TordatixVideoDetailActivity.this, "最多选择9张图片", Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            // Inserting an empty row creates a MediaStore entry. Its Uri goes to
                            // the camera as EXTRA_OUTPUT, so the full-size photo is written there.
                            // Any exception, or a null Uri, ends with the album error toast.
                            imageUri = getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            new ContentValues());
                            if (imageUri != null) {
                                Intent camera = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                //将原始Uri传递给相机
                                camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                // Checking for a handler first avoids ActivityNotFoundException
                                // when no camera app is installed.
                                boolean ifCameraOK = IntentUtils.isIntentAvailable(
                                        TordatixVideoDetailActivity.this, camera);
                                if (ifCameraOK) {
                                    startActivityForResult(camera, 2);
                                } else {
                                    ToastUtils.makeText(TordatixVideoDetailActivity.this, getString(R.string.dont_have_camera_app), Toast.LENGTH_SHORT);
                                    ToastUtils.show();
                                }
                            } else {
                                ToastUtils.makeText(TordatixVideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
                                ToastUtils.show();
                            }
                        } catch (Exception e) {
                            ToastUtils.makeText(TordatixVideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
                            ToastUtils.show();
                        }
                    }
                });
                //"添加图片" COUNT 事件
                shareDialog.setOnAddImageListener(new OnItemActionListener() {
                    @Override
                    public void onAction(Object v) {
                        // The menu and its three listeners are built once. The listeners read the
                        // shareDialog field when clicked, so they act on the current dialog even
                        // after it has been rebuilt.
                        if (imgMenuView == null) {
                            imgMenuView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.circle_follow_add_img_menu, null, false);

                            TextView xiangceTextView = (TextView) imgMenuView.findViewById(R.id.textView_xiangce);
                            TextView photoTextViewt = (TextView) imgMenuView.findViewById(R.id.textView_photo);
                            TextView photocancelTextViewt = (TextView) imgMenuView.findViewById(R.id.textView_cancel);

                            photocancelTextViewt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imgMenuDialog.dismiss();
                                }
                            });

                            xiangceTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imgMenuDialog.dismiss();
                                    wasPlaying = false;
                                    videoPlayer.release();
                                    WebJumpUtils.openImagePicker(TordatixVideoDetailActivity.this, shareDialog.getImageCount());
                                }
                            });

                            photoTextViewt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imgMenuDialog.dismiss();
                                    if (shareDialog.getImageCount() > 9) {
                                        Toast.makeText(TordatixVideoDetailActivity.this, "最多选择9张图片", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    try {
                                        imageUri = getContentResolver()
                                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                        new ContentValues());
                                        if (imageUri != null) {
                                            Intent camera = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            //将原始Uri传递给相机
                                            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            boolean ifCameraOK = IntentUtils.isIntentAvailable(
                                                    TordatixVideoDetailActivity.this, camera);
                                            if (ifCameraOK) {
                                                startActivityForResult(camera, 2);
                                            } else {
                                                ToastUtils.makeText(TordatixVideoDetailActivity.this, getString(R.string.dont_have_camera_app), Toast.LENGTH_SHORT);
                                                ToastUtils.show();
                                            }
                                        } else {
                                            ToastUtils.makeText(TordatixVideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
                                            ToastUtils.show();
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.makeText(TordatixVideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
                                        ToastUtils.show();
                                    }
                                }
                            });
                        }
                        // A new Dialog on each tap. showAlert detaches the reused menu view from
                        // the previous dialog first.
                        imgMenuDialog = showAlert(TordatixVideoDetailActivity.this, imgMenuView, Gravity.BOTTOM);
                    }
                });
                // clearState runs at once. The rest waits 500 ms before it re-enables the
                // placeholder, shows the bottom bar, unlocks scrolling and refreshes the list and
                // placeholder.
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        scrollView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                detailReady = true;
                                bottomBar.setVisibility(View.VISIBLE);
                                scrollView.setTouchLocked(false);
                                commentAdapter.notifyDataSetChanged();
                                if (commentAdapter.getCount() == 0) {
                                    noCommentView.setVisibility(View.VISIBLE);
                                } else {
                                    noCommentView.setVisibility(View.GONE);
                                }
                            }
                        }, 500);
                        shareDialog.clearState();
                    }
                });
                // While the dialog is open, placeholder taps are ignored and the two-page scroll
                // cannot move.
                detailReady = false;
                scrollView.setTouchLocked(true);
                shareDialog.showDialog();
                //回复缓存内容
                shareDialog.setDraftText(OrderCacheUtil.getInstance().getString(commentKeyBuilder + "_text", ""));

                // Draft images are stored as a JSON array of paths under "_img". An empty or
                // unparsable-to-empty list skips adding images, which is the last step anyway.
                String commentKeyImgString = OrderCacheUtil.getInstance().getString(commentKeyBuilder + "_img", "");
                if (commentKeyImgString != null && !commentKeyImgString.equals("")) {
                    Gson gson = new Gson();
                    @SuppressWarnings("unchecked")
                    List<String> contentsImgPath = gson.fromJson(
                            commentKeyImgString, new TypeToken<List<String>>() {
                            }.getType());
                    if (contentsImgPath == null || contentsImgPath.size() == 0) {
                        return;
                    }
                    shareDialog.addImages(contentsImgPath);
                }
            }
        });
    }

    /**
     * Calls the base handler, then reacts by request type. A first-page comment failure shows the
     * retry overlay, while a later page only toasts and lets scrolling retry. Upvote and downvote
     * errors clear dingInProgress and show the server message for code 700. A detail failure
     * closes the screen, and a comment post failure hides the dialog.
     */
    @Override
    public void onHttpError(RequestInfo requestInfo) {
        super.onHttpError(requestInfo);
        ApiError error = requestInfo.getApiError();
        switch (requestInfo.getRequestType()) {
            case 40018:
                // Removing the footer keeps footerAdded in step with the list, so the next full
                // page adds it back only once.
                if (footerAdded) {
                    footerAdded = false;
                    commentListView.removeFooterView(footerView);
                }
                if (pageIndex > 1) {
                    ToastUtils.makeText(this,
                            "", Toast.LENGTH_SHORT);
                    ToastUtils.show();
                    hasMoreComments = true;
                } else {
                    listLoadingHelper.showNetError();
                }
                break;
            case 40009:
            case 40010:
                int errorCode = error.getErrorCode();
                dingInProgress = false;
                if (errorCode == 700) {
                    ToastUtils.makeText(this, error.getMessage(), Toast.LENGTH_LONG);
                    ToastUtils.show();
                } else {
                    ToastUtils.makeText(this, R.string.networkerror, Toast.LENGTH_LONG);
                    ToastUtils.show();
                }
                break;
            case 16014:
                ToastUtils.show(context, "");
                finish();
                break;
            case CommentInputDialog.REQUEST_ADD_COMMENT:
                if (shareDialog != null) {
                    shareDialog.hideDialog();
                }
                // The toast is shown only for error codes below 700.
                if (error.getErrorCode() < 700) {
                    Toast.makeText(TordatixVideoDetailActivity.this, "", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Applies each successful response by request type. The detail branch (16014) sets up nearly
     * everything on the screen. 40018 appends a comment page, 40009 and 40010 record an upvote or
     * downvote, 40002 fills the counters, and a posted comment is inserted locally.
     */
    @Override
    public void onHttpResponse(RequestInfo requestInfo) {
        switch (requestInfo.getRequestType()) {
            case 40002:
                getCommentCountSuccess((HttpResponse) requestInfo.getResponse());
                break;
            case 16014:
                JsonObject json = ((HttpResponse) requestInfo.getResponse()).getBody();
                // Parses the response body into the video bean. Every field below is read from it.
                videoInfo = new Gson().fromJson(json, new TypeToken<TordatixVideoInfoBean>() {
                }.getType());
                videoUrl = videoInfo.getVideoUrl();
                videoTitle = videoInfo.getTitle();
                coverUrl = videoInfo.getCoverUrl();
                videoDuration = videoInfo.getDuration();

                followHelper = new FollowHandler(this, this, videoInfo.getIsfollow());
                if (followHelper.isFollowed()) {
                    followSuccess();
                } else {
                    unFollowSuccess();
                }

                detailReady = true;
                // One decrement, after the first comment page is applied, lets the callback run.
                // For a later page the callback does not fire again.
                countdown = new Countdown(1, new Countdown.Callback() {

                    @Override
                    public void onFinish() {
                        if (loadState == 1) {
                            loadState = 0;
                            commentListView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    scrollView.scrollToSecond();
                                }

                            }, 300);
                        }
                        noCommentView.setEnabled(true);
                    }

                });


                // The video URL doubles as shareUrl, the key for the comment list, comment count,
                // upvote and comment dialog requests.
                shareUrl = videoUrl;
                // Avatar shown rounded with radius 150. RGB_565 uses 2 bytes per pixel instead of
                // 4, and one default image covers loading, empty and failed states.
                ImageLoader.getInstance().displayImage(videoInfo.getUser_logo(), headerImage,
                        new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.news_default_img_c)
                                .showImageForEmptyUri(R.drawable.news_default_img_c)
                                .showImageOnFail(R.drawable.news_default_img_c)
                                .cacheInMemory(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .considerExifParams(true).displayer(new RoundedBitmapDisplayer(150))
                                .build());

                String name = getRemarkName(videoInfo.getUserId());
                // A friend's remark name, when one exists, replaces the nickname.
                titleView.setText(TextUtils.isEmpty(name) ? videoInfo.getNickname() : name);

                String time;
                // A numeric createTime is formatted. Any other value is shown as is, because the
                // parse error is caught.
                try {
                    time = ObjectUtils.formatTime(Long.valueOf(videoInfo.getCreateTime()));
                } catch (Exception e) {
                    time = videoInfo.getCreateTime();
                }
                timeView.setText(time);
                try {
                    detailView.setText(URLDecoder.decode(videoInfo.getDescription(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // On the viewer's own video the follow button is hidden, and INVISIBLE keeps its
                // space in the layout.
                if (TextUtils.equals(AccountManager.getInstance().getUserId(), videoInfo.getUserId())) {
                    followButton.setVisibility(View.INVISIBLE);
                }

                int zanCount = videoInfo.getUpvoteNum();
                if (zanCount == 0) {
                    zanLayout.setVisibility(View.GONE);
                } else {
                    zanLayout.setVisibility(View.VISIBLE);
                }
                zanCountView.setText(zanCount + "");

                // Matches the click handler's rule: 7 or more upvoters show the more icon and 6 or
                // fewer hide it.
                if (zanCount > 6) {
                    zanMoreImage.setVisibility(View.VISIBLE);
                } else {
                    zanMoreImage.setVisibility(View.GONE);
                }

                List<TordatixUpVoteInfoBean> list = videoInfo.getUpvoteList();
                // Tapping an upvoter's avatar opens that person's page.
                zanAdapter = new TordatixUpVoteAdapter(this, list);

                zanAdapter.setOnItemClickListener(new TordatixUpVoteAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, long personId) {
                        openPersonPage(personId);
                    }
                });
                zanList.setAdapter(zanAdapter);
                zanAdapter.notifyDataSetChanged();


                zanAdapter.notifyDataSetChanged();
                // The shared manager is reset before the player is set up with URL, cover and
                // duration.
                VideoPlaybackManager.getInstance(this).reset();
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setUp(videoUrl, "", coverUrl, videoDuration);
                videoPlayer.setPlayerListener(new ZSVideoPlayer.PlayerListener() {
                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public boolean canPlay() {
                        // The player may always start. Completion stops and releases it, so the
                        // video does not loop.
                        return true;
                    }

                    @Override
                    public void onCompletion() {
                        stopPlayback();
                        videoPlayer.release();
                    }
                });

                // With no network only a toast is shown and playback does not start. On wifi it
                // starts at once. On other networks NetChangeDialog asks first, and continue plays
                // while cancel stops.
                if (!HttpClient.getInstance().isNetworkAvailable(context)) { //没有网络
                    ToastUtils.makeText(context, R.string.nonetworkerror, Toast.LENGTH_SHORT);
                    ToastUtils.show();
                } else { //有网络
                    if (HttpClient.getInstance().isWifi(MainApplication.getInstance())) { //有WIFI
                        videoPlayer.startPlay();
                    } else { //没有WIFI
                        if (HttpClient.getInstance().isNetworkAvailable(context)) {  //当前网络是3 4 g
                            NetChangeDialog.create(context, new NetChangeDialog.NetChangeCallback() {

                                @Override
                                public void onContinue() {
                                    videoPlayer.startPlay();
                                }

                                @Override
                                public void onCancel() {
                                    stopPlayback();
                                }
                            }).show();
                        } else {
                            videoPlayer.startPlay();
                        }
                    }
                }

                // Fresh lists and cursor each time the detail arrives. A repeat detail request
                // after login starts the comments from page 1 with a new adapter.
                latestComments = new ArrayList<CommentsForCircleAndNews>();
                hotComments = new ArrayList<CommentsForCircleAndNews>();
                listEnd = false;
                lastCommentId = 0;
                pageIndex = 1;
                commentAdapter = new CommentAdapter(this,
                        latestComments, hotComments, 0l,
                        currentUserId, DEVICE_COME_FROM);

                commentListView.setAdapter(commentAdapter);
                commentAdapter.setVideoTitle(videoTitle);
                commentAdapter.setShareUrl(shareUrl);

                // User type "0" gets an empty nickname here. The comment post branch labels the
                // same type with the guest string.
                if (AccountManager.getInstance().getUserType().equals("0")) {
                    commentAdapter.setNickname("");
                } else {
                    commentAdapter.setNickname(AccountManager.getInstance().getName());
                }

                loadCommentList(true);
                // These listeners are attached only now, after videoInfo exists.
                findViewById(R.id.backIv).setOnClickListener(this);
                findViewById(R.id.moreIv).setOnClickListener(this);
                findViewById(R.id.follow_post_layout).setOnClickListener(this);
                findViewById(R.id.ding_layout).setOnClickListener(this);
                findViewById(R.id.share_imagebutton).setOnClickListener(this);

                commentAdapter.setOnItemActionListener(new OnItemActionListener() {

                    @Override
                    public void onAction(Object v) {
                        // When an adapter action leaves the list empty, the placeholder appears
                        // and the footer is removed.
                        if (commentAdapter.getCount() == 0) {
                            noCommentView.setVisibility(View.VISIBLE);
                            if (footerAdded) {
                                footerAdded = false;
                                commentListView.removeFooterView(footerView);
                            }
                        }
                    }
                });
                commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {
                        // With 8 comments the footer sits at index 8. Once the list stops with the
                        // footer visible, lastVisiblePos equals the count and the next page loads
                        // if one is expected.
                        int itemsLastIndex = commentAdapter.getCount();
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePos == itemsLastIndex) {
                            if (hasMoreComments) {
                                hasMoreComments = false;
                                loadCommentList(true);
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view,
                                         int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                        lastVisiblePos = firstVisibleItem + visibleItemCount - 1;
                    }
                });
                requestCommentCount();
                registerVideoReceiver();
                setHomeListener();
                setScreenListener();
                // Reports a view of this video (type 16012). No branch of onHttpResponse handles
                // its reply.
                AddWatchNumRequest watchRequest = new AddWatchNumRequest(16012, this);
                watchRequest.addVideoId(videoId);
                HttpClient.getInstance().doRequest(watchRequest);
                // The full-screen loading overlay is hidden only after all of the setup above is
                // done.
                topLoadingHelper.goneLoading();
                break;
            case 40018:
                @SuppressWarnings("unchecked")
                List<Object> comls = (List<Object>) requestInfo.getResponse();
                getCommentListSuccess((List<CommentsForCircleAndNews>) comls.get(0), (List<CommentsForCircleAndNews>) comls.get(1));
                commentListView.postInvalidate();
                break;
            case 40009:
                requestInfo.getParam("render");
                requestInfo.getParam("data");
                // Server-confirmed upvote: later taps are refused and the bottom counter and icon
                // turn to the upvoted state.
                hasUpvoted = true;
                upCount++;
                dingInProgress = false;
                dingCountView.setText(upCount + "");
                dingButton.setImageDrawable(getResources()
                        .getDrawable(R.drawable.tordatix_bottom_zan_red));
                break;
            case 40010:
                hasDownvoted = true;
                downCount++;
                break;

            case CommentInputDialog.REQUEST_ADD_COMMENT:
                // A posted comment clears both drafts and takes its id from the response's
                // "comment_id". If that id is missing, only a toast is shown and the dialog hides.
                // The comment object from the dialog is filled with the author's display fields
                // and shown without reloading.
                HttpResponse res = (HttpResponse) requestInfo.getResponse();
                CircleToast.showToast(TordatixVideoDetailActivity.this, R.string.comment_detail_success);

                OrderCacheUtil.getInstance().putString(commentKeyBuilder + "_text", "");
                OrderCacheUtil.getInstance().putString(commentKeyBuilder + "_img", "");
                CommentsForCircleAndNews obj = shareDialog.getComment();
                long commentId;
                try {
                    commentId = res.getBody().get("comment_id").getAsLong();
                } catch (Exception e) {
                    CircleToast.showToast(this, "");
                    shareDialog.hideDialog();
                    return;
                }

                obj.setContent(shareDialog.getComment().getContent());
                obj.setCreate_time(shareDialog.getComment().getCreate_time());
                obj.setComment_id(commentId);
                obj.setImage_url(AccountManager.getInstance().getImage());
                // An anonymous author gets an empty nickname and image and is flagged with
                // is_anonymity 1.
                if (AvatarUtil.isAnonymous(currentUserId + "")) {
                    obj.setNickname("");
                    obj.setIs_anonymity(1);
                    obj.setImage_url("");
                } else {
                    if (AccountManager.getInstance().getUserType().equals("0")) {
                        obj.setNickname(getResources().getString(R.string.user_guest));
                    } else {
                        obj.setNickname(AccountManager.getInstance().getName());
                    }
                }
                obj.setGood_num("0");
                obj.setSrp_id("");
                obj.setType(1);
                obj.setRole(LoginHelper.isLoggedIn() ? 2 : 3);
                obj.setIs_current_comment(1);
                shareDialog.hideDialog();
                // The new comment is inserted right after the hot block. With 2 hot comments it
                // goes to index 2, ahead of the older latest ones.
                latestComments.add(hotComments.size(), obj);
                commentAdapter.notifyDataSetChanged();
                noCommentView.setVisibility(View.INVISIBLE);
                //统计-评论数统计
                StatisticsHelper.onCommentEvent(this, commentKeyText, "", "", videoTitle,videoUrl);
                break;
        }
    }


    /**
     * Appends one page. Hot comments go into both lists, and the latest ones go into the adapter
     * list and move the cursor to the last one. An empty result ends paging and shows the
     * placeholder. A page shorter than PAGE_SIZE_5 ends paging and drops the footer, and a full
     * page keeps paging on and adds the footer. The countdown is decremented last in every case.
     */
    public void getCommentListSuccess(List<CommentsForCircleAndNews> listLatest, List<CommentsForCircleAndNews> listHot) {
        listLoadingHelper.goneLoading();
        if (!listHot.isEmpty()) {
            latestComments.addAll(listHot);
            hotComments.addAll(listHot);
        }
        if (!listLatest.isEmpty()) {
            // The cursor is taken only from a non-empty latest page, so a page with only hot
            // comments leaves it unchanged.
            lastCommentId = listLatest.get(listLatest.size() - 1).getComment_id();
            latestComments.addAll(listLatest);
            commentAdapter.notifyDataSetChanged();
            pageIndex++;
        }
        if (commentAdapter.getCount() == 0) {
            noCommentView.setVisibility(View.VISIBLE);
            if (footerAdded) {
                footerAdded = false;
                commentListView.removeFooterView(footerView);
            }
            listEnd = true;
            hasMoreComments = false;
        } else {
            if (CollectionUtil.isEmpty(listLatest)
                    || listLatest.size() < PAGE_SIZE_5) {
                listEnd = true;
                hasMoreComments = false;
                if (footerAdded) {
                    footerAdded = false;
                    commentListView.removeFooterView(footerView);
                }
            } else {
                hasMoreComments = true;
                if (!footerAdded) {
                    footerAdded = true;
                    commentListView.addFooterView(footerView);
                }
            }
            noCommentView.setVisibility(View.GONE);
        }
        countdown.decrement();
    }

    /**
     * Shows rootView as a full-width, wrap-height dialog at the given gravity that closes on an
     * outside touch. The view is first detached from any previous parent, because a view can have
     * only one parent.
     */
    public static Dialog showAlert(Context context, ViewGroup rootView,
                                   int gravity) {

        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        Dialog alerDialog = new Dialog(context, R.style.MMTheme_DataSheet);
        Window mWindow = alerDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = gravity;
        alerDialog.onWindowAttributesChanged(lp);
        alerDialog.setCanceledOnTouchOutside(true);
        alerDialog.setContentView(rootView);
        alerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        alerDialog.show();
        return alerDialog;
    }


    /**
     * Registers the playback and network receiver once, and the null check makes repeat calls
     * harmless. A priority only matters for ordered broadcasts, and only those allow the
     * abortBroadcast in onReceive.
     */
    private void registerVideoReceiver() {
        if (videoReceiver == null) {
            IntentFilter inf = new IntentFilter();
            inf.addAction("refresh_video");
            inf.addAction("net_status_action");
            inf.setPriority(111120);
            videoReceiver = new VideoUpdateBroadCastRecever();
            context.registerReceiver(videoReceiver, inf);
        }
    }

    /**
     * Nulling the field allows a later registration, and the null check prevents a second
     * unregister, which Android rejects with IllegalArgumentException.
     */
    private void unregisterVideoReceiver() {
        if (videoReceiver != null) {
            this.unregisterReceiver(videoReceiver);
            videoReceiver = null;
        }
    }

    /**
     * When the network is lost, playback is stopped only if the shared manager reports no position
     * beyond 0. Otherwise the player is left as it is.
     */
    public void dealWithNoNet() {
        if (videoPlayer != null) {
            long p = VideoPlaybackManager.getInstance(this).getPosition();
            if (p <= 0) {
                stopPlayback();
            }
        }
    }

    public void showNetChangeDialog() {
        // Acts only during playback. The video is suspended while the viewer decides, and the
        // dialog is not shown on a finishing activity.
        if (VideoPlaybackManager.getInstance(this).isPlaying()) {
            videoPlayer.suspendPlay();
            NetChangeDialog dialog = NetChangeDialog.create(this,
                    new NetChangeDialog.NetChangeCallback() {

                        @Override
                        public void onContinue() {
                            videoPlayer.startPlay();
                        }

                        @Override
                        public void onCancel() {
                            stopPlayback();
                        }
                    });
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        videoPlayer.pause();
        super.onUserLeaveHint();
    }

    /**
     * Each of the three callbacks clears wasPlaying and releases the player. It is registered from
     * the detail response and unregistered in onDestroy.
     */
    public void setHomeListener() {
        homeListener = new HomeKeyReceiver(this);
        homeListener.setCallback(new HomeKeyReceiver.HomeKeyCallback() {
            @Override
            public void onHomePressed() {
                wasPlaying = false;
                videoPlayer.release();
            }

            @Override
            public void onHomeLongPressed() {
                wasPlaying = false;
                videoPlayer.release();
            }

            @Override
            public void onLockPressed() {
                wasPlaying = false;
                videoPlayer.release();
            }
        });
        homeListener.register();
    }

    public void cancelHomeListener() {
        if (homeListener != null)
            homeListener.unregister();
    }

    /**
     * Screen off fully stops playback instead of pausing. It is registered from the detail
     * response and unregistered in onDestroy.
     */
    public void setScreenListener() {
        screenListener = new ScreenStateReceiver(this);
        screenListener.setCallback(new ScreenStateReceiver.ScreenCallback() {

            @Override
            public void onScreenOff() {
                stopPlayback();
            }
        });
        screenListener.register();
    }

    public void cancelScreenListener() {
        if (screenListener != null)
            screenListener.unregister();
    }

    /**
     * Handles "refresh_video" (play stores the position, pause pauses, stop releases) and
     * "net_status_action". A phone status offers the network dialog and stops the broadcast for
     * lower-priority receivers. Phone and wifi statuses reload comments and the comment count once
     * the lists exist and netChecked is false, and a no-network status goes to dealWithNoNet.
     */
    public class VideoUpdateBroadCastRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context cxt, Intent intent) {
            String action = intent.getAction();
            String status = "";
            if (action.equals("refresh_video")) {
                status = intent.getStringExtra("status");
                int palyPosition = intent.getIntExtra("palyPosition", 0);
                if (status.equals("video_status_play")) {  //播放
                    VideoPlaybackManager.getInstance(TordatixVideoDetailActivity.this).setPosition(palyPosition);
                } else if (status.equals("video_status_pause")) {  //暂停
                    videoPlayer.pause();
                } else if (status.equals("video_status_stop")) {  //释放
                    stopPlayback();
                }
            }

            if (action.equals("net_status_action")) {

                status = intent.getStringExtra("net_status");
                if (status.equalsIgnoreCase("net_status_phone")) {
                    showNetChangeDialog();
                    abortBroadcast();
                    if (!netChecked && latestComments != null) {
                        loadCommentList(true);
                        requestCommentCount();
                    }
                } else if (status.equalsIgnoreCase("net_status_no")) {
                    dealWithNoNet();
                } else if (status.equalsIgnoreCase("net_status_wifi")) {
                    if (!netChecked && latestComments != null) {
                        loadCommentList(true);
                        requestCommentCount();
                    }
                }
            }
        }
    }

    /**
     * 获取评论数
     */
    private void requestCommentCount() {
        // Asks for the counters and the viewer's upvote, downvote and favorite flags for this
        // video (type 40002). The answer arrives in getCommentCountSuccess.
        CommentCountRequest request = new CommentCountRequest(40002, this);
        request.setParams(AccountManager.getInstance().getToken(), shareUrl);
        HttpClient.getInstance().doRequest(request);
    }

    /**
     * 回调
     */
    public void getCommentCountSuccess(HttpResponse res) {
        setLayoutEnabled(true);
        try {
            JsonObject obj = res.getBody();
            upCount = IntentUtils.getJsonInt(obj, "upCount", 0);
            downCount = IntentUtils.getJsonInt(obj,
                    "downCount", 0);
            commentCount = IntentUtils.getJsonInt(obj,
                    "commentsCount", 0);
            hasUpvoted = IntentUtils.getJsonBoolean(obj, "hasUp",
                    false);
            hasDownvoted = IntentUtils.getJsonBoolean(obj, "hasDown",
                    false);
            hasFavorited = IntentUtils.getJsonBoolean(obj,
                    "hasFavorited", false);

            FootItemBeanSer footview = new FootItemBeanSer();
            footview.setCommentCount(commentCount);
            footview.setUpCount(upCount);
            footview.setDownCount(downCount);

            footview.setIsUp(hasUpvoted ? 1 : 0);
            footview.setIsDown(hasDownvoted ? 1 : 0);
            footview.setIsFavorator(hasFavorited ? 1 : 0);

            try {
                upCount = footview.getUpCount();
                downCount = footview.getDownCount();
                commentCount = footview.getCommentCount();
                hasUpvoted = footview.getIsUp() == 1;
                hasDownvoted = footview.getIsDown() == 1;
                hasFavorited = footview.getIsFavorator() == 1;
                dingCountView.setText(upCount + "");

                if (hasUpvoted) {
                    dingButton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.tordatix_bottom_zan_red));
                }

                if (!hasDownvoted && !hasUpvoted) {
                    dingButton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.tordatix_bottom_zan));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comment and upvote layouts only toggle clickable, while the share button toggles
     * enabled.
     */
    public void setLayoutEnabled(boolean flag) {
        findViewById(R.id.follow_post_layout).setClickable(flag);
        findViewById(R.id.ding_layout).setClickable(flag);
        findViewById(R.id.share_imagebutton).setEnabled(flag);
    }


    /**
     * 简单点url
     *
     * @param url      url prefix
     */
    public static String entryGetUrl(String url, String srpId, String keyWord, String videoUrl, String typeId) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("keyword=&").append("");
        String encodevideourl = "";
        try {
            encodevideourl = URLEncoder.encode(videoUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.append("url=").append(encodevideourl).append("&");
        builder.append("pfAppName=").append(AppInfoUtil.getPfAppName(MainApplication.getInstance())).append("&");
        builder.append("typeid=").append(typeId).append("&");
        builder.append("pfAppVersion=1.0");
        return builder.toString();
    }

    /**
     * Builds the same query shape with an empty srpId and the item's net URL unencoded, then
     * returns its hash from DownloadKeyUtil.md5. The unencoded URL makes the text differ from
     * entryGetUrl's output for the same URL.
     */
    public String getWebUrlMD5(VideoDetailItem item) {
        String videoUrl = UrlConfig.shareVideoUrl
                + "keyword=&"
                + "srpId="
                + ""
                + "&url="
                + item.getNetUrl()
                + "&pfAppName="
                + AppInfoUtil.getPfAppName(MainApplication.getInstance())
                + "&typeid="
                + item.getTypeid() + "&pfAppVersion=1.0";
        return DownloadKeyUtil.md5(videoUrl);
    }

    /**
     * Opens the profile of the given user id with a from value of 0.
     */
    private void openPersonPage(Long id) {
        PersonPageParam param = new PersonPageParam();
        param.setViewerUid(id);
        param.setFrom(0);
        CircleToast.openPersonPage(this, param);
    }

    /**
     * Starts login for result 10001, which onActivityResult answers by reloading the detail.
     * isCallBack goes in the "Only_Login" extra.
     */
    public void goLogin(Context context, boolean isCallBack) {
        Intent nextLogin = new Intent(context, LoginActivity.class);
        nextLogin.putExtra("Only_Login",
                isCallBack);
        startActivityForResult(nextLogin,
                10001);
    }

    /**
     * An id that does not parse stays 0. A remark name is returned only for friends; otherwise the
     * result is empty, and the caller then shows the nickname.
     */
    private static String getRemarkName(String userid) {
        Long currentUserId = 0l;
        try {
            currentUserId = Long.valueOf(userid);
        } catch (Exception e) {
        }
        String currentUserName = "";
        if (RemarkHelper.getFriendStatus(currentUserId) == RemarkHelper.STATUS_FRIEND) {
            currentUserName = RemarkHelper
                    .getRemarkName(currentUserId);
        }
        return currentUserName;
    }
}
