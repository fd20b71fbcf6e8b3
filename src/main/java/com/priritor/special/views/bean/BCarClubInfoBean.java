package com.priritor.special.views.bean;

/**
 * A club's detail.
 */
public class BCarClubInfoBean {
}
