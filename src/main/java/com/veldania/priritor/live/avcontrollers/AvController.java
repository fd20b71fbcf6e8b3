package com.veldania.priritor.live.avcontrollers;

import android.content.Context;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.veldania.priritor.live.utils.SxbLog;

import java.util.ArrayList;

/**
 * The AV SDK of the signed-in user: made after the IM sign-in (initAVSDK), started and stopped
 * with it; and the camera and the members' video views of the current room.
 */
public final class AvController {
    private static final String TAG = AvController.class.getSimpleName();

    private static AvController instance;

    private final Context context;
    private final ArrayList<String> viewIdentifiers = new ArrayList<String>();
    private AVContext avContext;
    private int sdkAppId;
    private String accountType;
    private String identifier;
    private boolean frontCamera = true;
    private int rotation;

    private AvController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AvController(context);
        }
    }

    public static AvController getInstance() {
        return instance;
    }

    public void initAVSDK(int sdkAppId, String accountType, String identifier) {
        this.sdkAppId = sdkAppId;
        this.accountType = accountType;
        this.identifier = identifier;
        if (avContext == null) {
            avContext = AVContext.createInstance(context);
        }
    }

    public void startAv() {
        int result = avContext.start(sdkAppId, accountType, identifier);
        SxbLog.info(TAG, "startAv result " + result);
    }

    public void stopAv() {
        if (avContext != null) {
            avContext.stop();
        }
        viewIdentifiers.clear();
    }

    public AVContext getAVContext() {
        return avContext;
    }

    /** The room, which changes the user's role in it. */
    public AVRoomMulti getRoleController() {
        return avContext.getRoom();
    }

    /** The members whose video the room shows. */
    public ArrayList<String> getViewIdentifiers() {
        return viewIdentifiers;
    }

    public void removeViewIdentifier(String identifier) {
        viewIdentifiers.remove(identifier);
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    /** How far the pushed picture is turned, in degrees. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
