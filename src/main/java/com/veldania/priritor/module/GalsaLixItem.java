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

    public void _id_$eq(String _id) {
        this._id = _id;
    }

    public String id() {
        return id;
    }

    public void id_$eq(String id) {
        this.id = id;
    }

    public String title() {
        return title;
    }

    public void title_$eq(String title) {
        this.title = title;
    }

    public String keyword() {
        return keyword;
    }

    public void keyword_$eq(String keyword) {
        this.keyword = keyword;
    }

    public String srpId() {
        return srpId;
    }

    public void srpId_$eq(String srpId) {
        this.srpId = srpId;
    }

    public String md5() {
        return md5;
    }

    public void md5_$eq(String md5) {
        this.md5 = md5;
    }

    public String column_name() {
        return column_name;
    }

    public void column_name_$eq(String column_name) {
        this.column_name = column_name;
    }

    public long column_type() {
        return column_type;
    }

    public void column_type_$eq(long column_type) {
        this.column_type = column_type;
    }

    public String content() {
        return content;
    }

    public void content_$eq(String content) {
        this.content = content;
    }

    public String conpic() {
        return conpic;
    }

    public void conpic_$eq(String conpic) {
        this.conpic = conpic;
    }

    public List<String> conpics() {
        return conpics;
    }

    public void conpics_$eq(List<String> conpics) {
        this.conpics = conpics;
    }

    public String pubtime() {
        return pubtime;
    }

    public void pubtime_$eq(String pubtime) {
        this.pubtime = pubtime;
    }

    public int status() {
        return status;
    }

    public void status_$eq(int status) {
        this.status = status;
    }
}
