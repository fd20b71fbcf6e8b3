package com.veldania.priritor;

import android.app.Application;

import com.veldania.priritor.utils.OrderCacheUtil;

import app.emoji.EmojiManager;

/**
 * The application: keeps itself as the app-wide Context and runs the tree's init code at start.
 */
public class MainApplication extends Application {

	private static MainApplication instance;

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		OrderCacheUtil.init();
		EmojiManager.getInstance().loadEmojis(this);
	}
}
