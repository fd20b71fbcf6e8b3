/*
 * Loads a paged business/live index list and opens live or web screens from what the user taps.
 * loadData builds an IndexListRequest using this object as its callback, and onHttpResponse stores
 * the liveTime and activityTime cursors from each response so the next load sends them back.
 * Results and failures go to the BusinessListCallback together with the request id. createAdapter
 * registers this object as the channel click listener. handleLiveJson deserializes a live JSON
 * object and dispatches on its invokeType and viewType to the matching live activity.
 */
package app.im.business;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessChannelBean;
import com.priritor.business.models.BusinessDynamicListBean;
import com.priritor.business.models.BusinessValueListBean;
import com.zensarix.sdk.AppInfoUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.live.activity.LiveReViewPlayActivity;
import com.veldania.priritor.live.activity.LiveSeriesDetailActivity;
import com.veldania.priritor.live.activity.LiveSkipActivity;
import com.veldania.priritor.live.activity.LiveWebActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.LiveRoom;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.utils.WebJumpUtils;

import community.callback.BusinessListCallback;
import community.request.IndexListRequest;

import app.guide.HttpClient;
import app.guide.HttpCallback;
import app.guide.RequestInfo;

import business.adapters.BusinessChannelAdapter;

import render.LiveModelDeserializer;

import java.util.HashMap;

public final class LiveEntryDispatcher implements BusinessChannelAdapter.OnChannelClickListener, HttpCallback {
    private BusinessListCallback view;
    private int type;
    /**
     * activityTime and liveTime are paging cursors, filled in by each successful response and read
     * by the next loadData call.
     */
    private String activityTime;
    private String liveTime;
    private String communityName, communityId, orgaAlias;
    private BusinessChannelAdapter adapter;
    private Context context;

	public LiveEntryDispatcher(Context context, BusinessListCallback businessValueView, int type, String communityName, String communityid, String community_orga_alias) {
		this.context = context;
		this.view = businessValueView;
		this.type = type;
		this.communityId = communityid;
		this.communityName = communityName;
		this.orgaAlias = community_orga_alias;
	}

	/**
	 * pull_type 150001 sends isGenerate "0" and keeps both cursors, 150002 sends "1" and clears
	 * them to "", 150003 sends "1" and keeps them, and any other value falls through with "0".
	 */
	public void loadData(int pull_type) {
		// 150002 为刷新, 重置分页时间
		String isGenerate = "0";
		switch (pull_type) {
		case 150001:
			isGenerate = "0";
			break;
		case 150002:
			isGenerate = "1";
			liveTime = "";
			activityTime = "";
			break;
		case 150003:
			isGenerate = "1";
			break;
		}
		
	    String _orgaAlias = "";
        // type 0 takes the organisation alias from app-wide info, and any other type uses the
        // alias given to the constructor.
        if (type == 0) {
            _orgaAlias = AppInfoUtil.getOrgaAlias(MainApplication.getInstance());
        } else {
            _orgaAlias = orgaAlias;
        }
        IndexListRequest listRequest = new IndexListRequest(pull_type, this);
        listRequest.addIndexListParams(_orgaAlias, isGenerate, type,
                liveTime, activityTime, communityId);
        // The result arrives in onHttpResponse or onHttpError because this object was passed as
        // the request's callback.
        HttpClient.getInstance().doRequest(listRequest);
    }

    /**
     * Only adapters created here have this object as their click listener, so onChannelClick fires
     * only for them.
     */
    public BusinessChannelAdapter createAdapter(String TAG) {
        adapter = new BusinessChannelAdapter(context, TAG);
        adapter.setClickListener(this);
        return adapter;
    }

    @Override
    public void onChannelClick(View v, BusinessChannelBean channelBean) {
        // The local type shadows the field. nav_type "2" opens the live list, and any other value
        // opens a web page with a final flag that is true only for "1".
        String type = channelBean.getNav_type();
        if ("2".equals(type)) {  // 直播首页
            LiveNewListActivity.invoke(context);
        } else {
            WebJumpUtils.openWeb(context, channelBean.getNav_url(),
                    channelBean.getNav_name(), "interactWeb", orgaAlias, "1".equals(type));
        }
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        final BusinessValueListBean dataChild = (BusinessValueListBean) request
                .getResponse();
        // Both cursors are overwritten from each response's dynamic block, so a later 150001 or
        // 150003 load continues from them.
        BusinessDynamicListBean dynamicInfo = dataChild.getDynamic();
        this.activityTime = dynamicInfo.getActivitytime();
        this.liveTime = dynamicInfo.getLivetime();


        final int id = request.getId();
        // The request id is forwarded so the view can tell which load produced the data.
        view.getListDataSuccess(id, dataChild);
    }
    
    @Override
    public void onHttpError(RequestInfo request) {
        // The cursors are left unchanged on error, so a retry reuses the previous values.
        view.getListDataFail(request.getId());
    }

    @Override
    public void onHttpStart(RequestInfo request) {
    }

 
    public void openWebPage(String url, String title) {
        // The title travels to the web page as the "web_title" parameter.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("web_title", title);
        WebJumpUtils.openWebWithParams(context, url, "interactWeb",params);
    }

	public void handleLiveJson(JsonObject livejson) {
		try {
			GsonBuilder gb = new GsonBuilder();
			// With LiveModelDeserializer registered for BaseDelegatedMod, the deserializer decides
			// the concrete subclass, and each branch below casts to the type it expects. Any
			// exception raised while parsing, casting or opening a screen is caught below, and
			// then nothing opens.
			gb.registerTypeAdapter(BaseDelegatedMod.class, new LiveModelDeserializer());
			Gson gson = gb.create();
			BaseDelegatedMod model = gson.fromJson(livejson, BaseDelegatedMod.class);
			// 在直播中
			if (model.getInvokeType() == 10000) {
				// invokeType 10000 opens the live room only when both the anchor info and the room
				// are present; the anchor's user id is passed as a string.
				LiveListInfo listInfo = (LiveListInfo) model;
				LiveRoom room = listInfo.getLiveRoom();
				if (listInfo.getAnchorInfo() != null && room != null) {
				    LiveActivity.invoke(context, 0, false, listInfo.getAnchorInfo().getUserId() + "", listInfo.getAnchorInfo().getNickname()
							, listInfo.getAnchorInfo().getUserImage(), listInfo.getLiveRoom().getRoomId(), listInfo.getLiveRoom().getWatchCount(), listInfo.getShortUrl()
							, listInfo.getTitle(), listInfo.getLiveId(), 0);
				}
			}
			else if (model.getInvokeType() == 10001 || model.getInvokeType() == 85) {
				// For invokeType 10001 or 85, viewType 10004 is read as LiveStatInfo and anything
				// else as ForecastInfo. liveStatus 1 opens the skip screen, and any other status
				// opens the web screen with host and reminder flags taken from values equal to 1.
				if (model.getViewType() == 10004) {
					LiveStatInfo info = (LiveStatInfo) model;
					if (info.getLiveStatus() == 1 ) {
					    LiveSkipActivity.invoke(context, info.getForeshowId() + "", info.getLiveThumb());
					} else {
					    LiveWebActivity.invoke(context, info.getUrl(), info.getBeginTime(), info.getTitle(), info.getIsHost() == 1, info.getForeshowId() + "", info.getIsOpenRemind() == 1 ? true : false);
					}
				} else {
					ForecastInfo info = (ForecastInfo) model;
					if (info.getLiveStatus() == 1) {
					    LiveSkipActivity.invoke(context, info.getForeshowId() + "", info.getLiveThumb());
					} else {
					    LiveWebActivity.invoke(context, info.getUrl(), info.getBeginTime(), info.getTitle(), info.getIsHost() == 1, info.getForeshowId() + "", info.getIsOpenRemind() == 1 ? true : false);
					}
				}
			}
			// 预告
			else if (model.getInvokeType() == 10002) {
				LiveForshow forshow = (LiveForshow) model;
				LiveAnchorInfo anchorInfo = forshow.getAnchorInfo();
				String name = null;
				if (anchorInfo != null) {
					name = anchorInfo.getNickname();
				}
				// invokeType 10002 copies the preview's fields into a new LiveReviewInfo, with the
				// foreshow id turned into a string, and opens replay playback.
				LiveReviewInfo reviewInfo = new LiveReviewInfo();
				reviewInfo.setForeshowId(String.valueOf(forshow.getForeshowId()));
				reviewInfo.setWatchCount(forshow.getWatchCount());
				reviewInfo.setLiveThumb(forshow.getLiveThumb());
				reviewInfo.setTitle(forshow.getTitle());
				reviewInfo.setAnchorInfo(forshow.getAnchorInfo());
				reviewInfo.setShortUrl(forshow.getShortUrl());
				reviewInfo.setLiveId(forshow.getLiveId());
				LiveReViewPlayActivity.invoke(context, reviewInfo);
				// 系列直播
			} else if (model.getInvokeType() == 10003) {
				LiveSeries series = (LiveSeries) model;
				if (series != null) {
				    LiveSeriesDetailActivity.invoke(context, series.getForeshowId());
				}
			} else if (model.getInvokeType() == 10004) {
				// For invokeType 10004 the mapping is the reverse of the 10001 branch: viewType
				// 10001 is read as ForecastInfo and anything else as LiveStatInfo. The meeting
				// opens with an empty string argument and a flag that is true when chargeType is
				// 3.
				if (model.getViewType() == 10001) {
					ForecastInfo info = (ForecastInfo) model;
					LiveManager.getInstance().openMeeting(context, info.getForeshowId() + "",
							info.getLiveThumb(), "" ,info.getChargeType() == 3);
				} else {
					LiveStatInfo info = (LiveStatInfo) model;
					LiveManager.getInstance().openMeeting(context, info.getForeshowId() + "",
							info.getLiveThumb(), "" ,info.getChargeType() == 3);
				}

			} else if (model.getInvokeType() == 10005) {
				// invokeType 10005 opens the meeting in the same way, reading the model as
				// LiveForshow.
				LiveForshow info = (LiveForshow) model;
				LiveManager.getInstance().openMeeting(context, info.getForeshowId() + "",
						info.getLiveThumb(), "" ,info.getChargeType() == 3);

			}
			else if(model instanceof ForecastInfo){
				// This fallback covers any other invokeType: a ForecastInfo model opens the skip
				// screen only when liveStatus is 1, and otherwise nothing happens.
				if(((ForecastInfo)model).getLiveStatus() == 1){
				    LiveSkipActivity.invoke(context, ((ForecastInfo)model).getForeshowId() + "", ((ForecastInfo)model).getLiveThumb());
				}
			}
		} catch (Exception e) {
			// The failure is only printed, so the caller gets no signal that dispatch failed.
			e.printStackTrace();
		}
	}
}
