package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A banner image of the live list (viewType 20000): a forecast row, opened as one by its invoke type.
 */
public class RollImgList extends ForecastInfo {

    public RollImgList(JsonObject delegatedObj) {
        super(delegatedObj);
    }
}
