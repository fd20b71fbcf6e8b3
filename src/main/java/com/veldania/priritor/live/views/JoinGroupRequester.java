package com.veldania.priritor.live.views;

import android.app.Activity;

import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.JoinGroupRequest;

import app.live.ui.LiveApiClient;

/**
 * Joins the user to a circle or group chat of a live's viewers; while a join runs, another is
 * not asked for, and a cancelled one tells nobody.
 */
public class JoinGroupRequester {
    private final Activity activity;
    private final String liveId;
    private int running;
    private boolean cancelled;

    public JoinGroupRequester(Activity activity, String liveId) {
        this.activity = activity;
        this.liveId = liveId;
    }

    public void join(String interestId, String lannoVik, String gid, int type, final HttpCallback callback) {
        cancelled = false;
        running++;
        JoinGroupRequest request = new JoinGroupRequest(type, new HttpCallback() {
            @Override
            public void onHttpResponse(HttpResponse response) {
                done();
                if (!cancelled) {
                    callback.onHttpResponse(response);
                }
            }

            @Override
            public void onHttpError(HttpResponse response) {
                done();
                if (!cancelled) {
                    callback.onHttpError(response);
                }
            }
        });
        request.setParams(MySelfInfo.getInstance().getId(), liveId, interestId, lannoVik, gid, type);
        LiveApiClient.getInstance().sendRequest(activity, request);
    }

    public boolean isRunning() {
        return running > 0;
    }

    public void cancel() {
        cancelled = true;
    }

    private void done() {
        running = Math.max(0, running - 1);
    }
}
