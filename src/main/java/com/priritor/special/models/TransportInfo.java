package com.priritor.special.models;

import com.veldania.priritor.module.ResponseObject;

import java.util.ArrayList;

/**
 * One step of a waybill's transport: its title and the detail entries under it. Also used for
 * the car length and car type options.
 */
public class TransportInfo extends ResponseObject {

    private String title;
    private ArrayList<TransportDetailInfo> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TransportDetailInfo> getContent() {
        return content;
    }

    /**
     * One detail entry of a transport step: time, description and user.
     */
    public static class TransportDetailInfo extends ResponseObject {

        private String time;
        private String desc;
        private String user;

        public String getTime() {
            return time;
        }

        public String getDesc() {
            return desc;
        }

        public String getUser() {
            return user;
        }
    }
}
