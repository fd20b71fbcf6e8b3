package com.veldania.priritor.activity;

/**
 * Gets the channel picked in a share dialog, by its share id (e.g. 2 WeChat friend, 3 WeChat
 * Moments, 11 Weibo), and shares the screen's content there.
 */
public interface ShareDataLoader {
	void loadData(int position);
}
