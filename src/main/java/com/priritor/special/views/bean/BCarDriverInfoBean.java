package com.priritor.special.views.bean;

/**
 * A driver's detail.
 */
public class BCarDriverInfoBean {
}
