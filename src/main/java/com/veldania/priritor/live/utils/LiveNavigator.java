package com.veldania.priritor.live.utils;

import android.content.Context;

import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.activity.LiveReViewPlayActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.LiveSearchResultInfo;

/**
 * Opens the screen of a tapped live list row, as LiveManager.openItem decides by its type.
 */
public final class LiveNavigator {
    private LiveNavigator() {
    }

    public static void navigate(Context context, BaseDelegatedMod model) {
        LiveManager.getInstance().openItem(context, model);
    }

    public static void open(Context context, BaseDelegatedMod model) {
        navigate(context, model);
    }

    /**
     * Opens what the row is from its own fields, where openItem would cast it to another model: a
     * replay row (invoke type 10002) on its replay page, a live found by search in its room; any
     * other row as navigate does.
     */
    public static void openLive(Context context, BaseDelegatedMod model) {
        if (model instanceof LiveListInfo && model.getInvokeType() == 10002) {
            LiveListInfo row = (LiveListInfo) model;
            LiveReviewInfo info = new LiveReviewInfo();
            info.setForeshowId(String.valueOf(row.getForeshowId()));
            info.setLiveId(row.getLiveId());
            info.setLiveThumb(row.getLiveThumb());
            info.setTitle(row.getTitle());
            info.setAnchorInfo(row.getAnchorInfo());
            info.setShortUrl(row.getShortUrl());
            LiveReViewPlayActivity.invoke(context, info);
        } else if (model instanceof LiveSearchResultInfo) {
            LiveSearchResultInfo live = (LiveSearchResultInfo) model;
            LiveManager.getInstance().openMeeting(context, String.valueOf(live.getForeshowId()), live.getLiveThumb(), "",
                    live.getChargeType() == 3);
        } else {
            navigate(context, model);
        }
    }
}
