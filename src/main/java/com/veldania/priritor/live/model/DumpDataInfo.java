/*
 * Wraps a Gson JsonObject by handing it unchanged to the BaseDelegatedMod constructor.
 */
package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

public class DumpDataInfo extends BaseDelegatedMod {

    public DumpDataInfo(JsonObject delegatedObj) {
        super(delegatedObj);
    }
}
