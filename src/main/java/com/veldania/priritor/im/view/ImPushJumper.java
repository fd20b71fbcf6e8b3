/*
 * Recognises push payloads meant for chat and routes the user to the chat screen. If the app is
 * running and the user is logged in, ActivityStack.finishAll is called and then the main tab opens
 * at IM_INDEX. Otherwise the main activity is started in a new task, carrying a PushInfo whose
 * jump type is "im".
 */
package com.veldania.priritor.im.view;

import android.content.Context;
import android.content.Intent;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.PushInfo;
import com.veldania.priritor.utils.ActivityStack;
import com.veldania.priritor.utils.WebJumpUtils;

import org.json.JSONObject;

import app.config.EnvConfig;
import login.LoginStateCheck;

public final class ImPushJumper {
    public static boolean isImMessage(String customText) {
        boolean isIm = false;
        try {
            // A payload that is not JSON, or that lacks a string field "t", throws, and the empty
            // catch turns that into false.
            if ("im".equals(new JSONObject(customText).getString("t"))) {
                isIm = true;
            }
        } catch (Exception e) {
        }
        return isIm;
    }

    public static void jumpToIm(Context mContext) {
        Intent intent = new Intent();
        if (MainApplication.getInstance().isRunning()) {
            if (LoginStateCheck.isLoggedIn()) {
                ActivityStack.getInstance();
                ActivityStack.finishAll();
                WebJumpUtils.jumpToMainTab(mContext, new int[]{MainApplication.IM_INDEX});
                return;
            }
            PushInfo pushInfo = new PushInfo();
            pushInfo.setJumpType("im");
            // Needed when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(mContext, EnvConfig.getMainActivityClass());
            intent.putExtra("push_info", pushInfo);
            mContext.startActivity(intent);
            return;
        }
        // Reached when the app is not running; it builds the same intent as the logged-out branch
        // above.
        PushInfo pushInfo = new PushInfo();
        pushInfo.setJumpType("im");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, EnvConfig.getMainActivityClass());
        intent.putExtra("push_info", pushInfo);
        mContext.startActivity(intent);
    }
}
