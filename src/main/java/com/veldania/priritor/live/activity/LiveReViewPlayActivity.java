package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveInfoJson;
import com.veldania.priritor.live.model.LiveRecordCommentListInfo;
import com.veldania.priritor.live.model.LiveRecordSplitsInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.RoomInfoRequest;
import com.veldania.priritor.live.net.resp.LiveGetRoomInfo;
import com.veldania.priritor.live.net.resp.LiveReviewStatusResp;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.live.ui.LiveApiClient;
import app.live.ui.LivePlayer;
import app.live.ui.LiveReviewPresenter;
import app.live.ui.LiveSessionHelper;
import liveview.PlayView;
import view.LiveReviewView;

/**
 * The replay of a past live: its first part played by LivePlayer, its host to follow, the
 * comments made while it ran (LiveReviewPresenter) and share. A paid replay without a ticket is
 * not played here.
 */
public class LiveReViewPlayActivity extends BaseActivity implements LiveReviewView, PlayView, HttpCallback,
        View.OnClickListener {
    private LiveReviewInfo reviewInfo;
    private LiveReviewPresenter presenter;
    private LivePlayer player;
    private TextView followView;
    private final List<String> comments = new ArrayList<String>();
    private ArrayAdapter<String> commentAdapter;

    public static void invoke(Context context, LiveReviewInfo reviewInfo) {
        ScreenStarter.start(context, new Intent(context, LiveReViewPlayActivity.class)
                .putExtra("extra_key_live_review_info", reviewInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_review_play);
        reviewInfo = (LiveReviewInfo) getIntent().getSerializableExtra("extra_key_live_review_info");
        ((TextView) findViewById(R.id.live_title_text)).setText(reviewInfo.getTitle());
        TextView share = (TextView) findViewById(R.id.tv_right);
        share.setText(R.string.live_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);
        followView = (TextView) findViewById(R.id.tv_review_follow);
        followView.setOnClickListener(this);
        LiveAnchorInfo host = reviewInfo.getAnchorInfo();
        if (host != null) {
            ((TextView) findViewById(R.id.tv_review_host)).setText(host.getNickname());
            ZSImageView avatar = (ZSImageView) findViewById(R.id.iv_review_host);
            avatar.setImageUrl(host.getUserImage(), ImageRequestHelper.createHeadOptions(this, R.drawable.default_head));
            avatar.setOnClickListener(this);
        }
        commentAdapter = new ArrayAdapter<String>(this, R.layout.live_review_comment_item, comments);
        ((ListView) findViewById(R.id.lv_review_comments)).setAdapter(commentAdapter);
        presenter = new LiveReviewPresenter(this, this);
        presenter.setReviewInfo(reviewInfo);
        player = new LivePlayer(this, (TXCloudVideoView) findViewById(R.id.review_video_view), this);
        RoomInfoRequest request = new RoomInfoRequest(10046, this);
        request.setParams(MySelfInfo.getInstance().getId(), reviewInfo.getForeshowId(), null);
        LiveApiClient.getInstance().sendRequest(this, request);
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        LiveInfoJson record = ((LiveGetRoomInfo) request.getResponse()).getRecord();
        List<LiveReviewStatusResp.RecordUrl> parts = record != null ? record.getLiveRecordUrl() : null;
        if (parts == null || parts.isEmpty()) {
            ((TextView) findViewById(R.id.tv_review_state)).setText(R.string.live_review_none);
            return;
        }
        presenter.setSplitInfos(splits(parts));
        presenter.requestCommentList(0);
        if (record.getLiveMode() == 3 && record.getViewAuthority() != 1) {
            ((TextView) findViewById(R.id.tv_review_state)).setText(R.string.live_review_paid);
        } else {
            findViewById(R.id.tv_review_state).setVisibility(View.GONE);
            player.startPlay(parts.get(0).getUrl());
        }
    }

    /** The parts one after another from the replay's start, in seconds. */
    private static ArrayList<LiveRecordSplitsInfo> splits(List<LiveReviewStatusResp.RecordUrl> parts) {
        ArrayList<LiveRecordSplitsInfo> splits = new ArrayList<LiveRecordSplitsInfo>();
        Gson gson = new Gson();
        long begin = 0;
        for (LiveReviewStatusResp.RecordUrl part : parts) {
            long span = AppInfoUtils.toLong(part.getTimeSpan());
            JsonObject split = new JsonObject();
            split.addProperty("beginTime", begin);
            split.addProperty("finishTime", begin + span);
            split.addProperty("timeSpan", span);
            splits.add(gson.fromJson(split, LiveRecordSplitsInfo.class));
            begin += span;
        }
        return splits;
    }

    @Override
    public void onHttpError(HttpResponse request) {
        ToastUtils.show(this, R.string.network_error);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        LiveAnchorInfo host = reviewInfo.getAnchorInfo();
        if (id == R.id.tv_right) {
            presenter.showShareDialog(this);
        } else if (id == R.id.tv_review_follow && host != null) {
            if (!LiveSessionHelper.isLoggedIn()) {
                presenter.showLoginDialog();
            } else if (followView.isSelected()) {
                presenter.unfollowUser(host.getUserId());
                followHost(null, null);
            } else {
                presenter.followUser(host.getUserId());
                followHost(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname());
            }
        } else if (id == R.id.iv_review_host && host != null) {
            LiveSessionHelper.openUserCenter(this, AppInfoUtils.toLong(host.getUserId()));
        }
    }

    /** The host is followed now (a user), or no longer (null). */
    @Override
    public void followHost(String userId, String nickName) {
        followView.setSelected(userId != null);
        followView.setText(userId != null ? R.string.live_follow : R.string.live_follow_add);
    }

    @Override
    public void setNewCommentList(final ArrayList commentList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                comments.clear();
                for (Object item : commentList) {
                    LiveRecordCommentListInfo comment = (LiveRecordCommentListInfo) item;
                    comments.add(String.format("%02d:%02d  %s", comment.getTimeSpan() / 60, comment.getTimeSpan() % 60,
                            comment.getContent()));
                }
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && findViewById(R.id.tv_review_state).getVisibility() == View.GONE) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (findViewById(R.id.tv_review_state).getVisibility() == View.GONE) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.destroy();
    }
}
