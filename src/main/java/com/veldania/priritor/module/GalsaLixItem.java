package com.veldania.priritor.module;

import java.util.List;

/**
 * One self-made subscription or column the user created, as stored in the SELF_CREATE table;
 * conpic holds the pictures of conpics joined by spaces.
 */
public class GalsaLixItem {
    private String _id;
    private String id;
    private String title;
    private String keyword;
    private String srpId;
    private String md5;
    private String column_name;
    private long column_type;
    private String content;
    private String conpic;
    private List<String> conpics;
    private String pubtime;
    private int status;

    public String _id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String id() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String keyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String srpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String md5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String column_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public long column_type() {
        return column_type;
    }

    public void setColumn_type(long column_type) {
        this.column_type = column_type;
    }

    public String content() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String conpic() {
        return conpic;
    }

    public void setConpic(String conpic) {
        this.conpic = conpic;
    }

    public List<String> conpics() {
        return conpics;
    }

    public void setConpics(List<String> conpics) {
        this.conpics = conpics;
    }

    public String pubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public int status() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
