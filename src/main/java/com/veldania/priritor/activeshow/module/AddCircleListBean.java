package com.veldania.priritor.activeshow.module;

/**
 * The circle categories offered when adding a circle.
 */
public class AddCircleListBean {
}
