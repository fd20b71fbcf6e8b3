package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * The base of the live list models: the row's viewType (its model class) and invokeType (what a
 * tap opens), the raw JSON it came from and its delegate object.
 */
public class BaseDelegatedMod implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private int viewType;
    private int invokeType;
    private transient String mJson;
    private transient JsonObject delegatedObj;

    public BaseDelegatedMod(JsonObject delegatedObj) {
        this.delegatedObj = delegatedObj;
    }

    public int getViewType() {
        return viewType;
    }

    public int getInvokeType() {
        return invokeType;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    public void setmJson(String mJson) {
        this.mJson = mJson;
    }
}
