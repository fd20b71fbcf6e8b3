package com.veldania.priritor.activeshow.module;

/**
 * A row of a three-line list: logo, title, info and description, and whether it shows a
 * subscribe button and is already subscribed.
 */
public interface ThreeLineDescItem {

    String getLogo();

    String getTitle();

    String getInfo();

    String getDesc();

    boolean showSub();

    boolean hasSub();
}
