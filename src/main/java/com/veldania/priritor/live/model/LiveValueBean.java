package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.IDontObfuscate;

import java.util.List;

/**
 * A page of the live list: banners, forecast count and views, and the list rows.
 */
public class LiveValueBean extends BaseResponse {
    private List<RollImgList> rollImgList;
    private int foreshowCount;
    private List<RollImgList> foreshowViewList;
    private List<BaseDelegatedMod> liveList;

    public LiveValueBean(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public List<RollImgList> getRollImgList() {
        return rollImgList;
    }

    public int getForeshowCount() {
        return foreshowCount;
    }

    public List<RollImgList> getForeshowViewList() {
        return foreshowViewList;
    }

    public List<BaseDelegatedMod> getLiveList() {
        return liveList;
    }

    /** The create-live button a list page may show. */
    public static class CreateButtonBean implements IDontObfuscate {
    }
}
