package com.veldania.priritor.im.view;

/**
 * 空的标记接口
 */
public interface ImEventMarker {
}
