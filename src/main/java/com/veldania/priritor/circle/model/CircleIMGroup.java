package com.veldania.priritor.circle.model;

import java.io.Serializable;

/**
 * An IM group as the group lists give it: its ids, name and avatar.
 */
public class CircleIMGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    private String group_id;
    private String im_id;
    private String name;
    private String avatar;
}
