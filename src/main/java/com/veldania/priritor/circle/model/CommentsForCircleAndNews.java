package com.veldania.priritor.circle.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comment under a post, news item or video: who wrote it, its text and time, its likes and
 * the replies to it.
 */
public class CommentsForCircleAndNews implements Serializable {
    private static final long serialVersionUID = 1L;

    private long comment_id;
    private String content;
    private String create_time;
    private String nickname;
    private String image_url;
    private int is_anonymity;
    private String good_num;
    private String srp_id;
    private int type;
    private int role;
    private int is_current_comment;
    private ArrayList<Reply> replyList;

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getIs_anonymity() {
        return is_anonymity;
    }

    public void setIs_anonymity(int is_anonymity) {
        this.is_anonymity = is_anonymity;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public void setSrp_id(String srp_id) {
        this.srp_id = srp_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setIs_current_comment(int is_current_comment) {
        this.is_current_comment = is_current_comment;
    }

    public void setReplyList(ArrayList<Reply> replyList) {
        this.replyList = replyList;
    }
}
