package com.veldania.priritor.circle.model;

import java.io.Serializable;

/**
 * One reply to a comment, as a comment's reply list carries it.
 */
public class Reply implements Serializable {
    private static final long serialVersionUID = 1L;

    private long reply_id;
    private String nickname;
    private String content;
    private String create_time;
}
