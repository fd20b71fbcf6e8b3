package com.veldania.priritor;

import android.app.Application;

import com.veldania.juli.application.JuliInit;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.zs.zssdk.ZSClickAgent;

import app.emoji.EmojiManager;
import audioplayer.AudioConfig;
import audioplayer.AudioPlayer;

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
		ZSClickAgent.init(this);
		JuliInit.init(this, getPackageName(), null, 1);
		AudioPlayer.init(this, new AudioConfig());
	}
}
