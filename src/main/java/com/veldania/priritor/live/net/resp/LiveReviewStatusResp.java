package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.IDontObfuscate;

import java.util.List;

/**
 * A replay's recording, in parts.
 */
public class LiveReviewStatusResp extends BaseResponse {
    private List<RecordUrl> recordUrl;

    public LiveReviewStatusResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public List<RecordUrl> getRecordUrl() {
        return recordUrl;
    }

    /** A part of a recording: its address and length. */
    public static class RecordUrl implements IDontObfuscate {
        private String url;
        private String timeSpan;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTimeSpan() {
            return timeSpan;
        }
    }
}
