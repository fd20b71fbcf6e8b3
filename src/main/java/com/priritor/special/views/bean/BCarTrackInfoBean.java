package com.priritor.special.views.bean;

/**
 * A track's detail.
 */
public class BCarTrackInfoBean {
}
