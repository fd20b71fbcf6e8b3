package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * A member card: the member's role and counts, and the viewer's own role.
 */
public class LiveUserInfoResp extends BaseResponse {
    private int role;
    private int myRole;
    private int charmCount;
    private int followCount;
    private int fansCount;
    private int isFollow;
    private String signature;

    public LiveUserInfoResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public int getRole() {
        return role;
    }

    public int getMyRole() {
        return myRole;
    }

    public int getCharmCount() {
        return charmCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getSignature() {
        return signature;
    }
}
