package com.veldania.priritor;

import android.app.Application;

import com.veldania.juli.application.JuliInit;
import com.veldania.priritor.live.AppLiveCallback;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.zs.zssdk.ZSClickAgent;

import app.emoji.EmojiManager;
import app.face.FaceHtmlParser;
import app.face.FaceSpanParser;
import audioplayer.AudioConfig;
import audioplayer.AudioPlayer;

/**
 * The application: keeps itself as the app-wide Context and runs the tree's init code at start.
 */
public class MainApplication extends Application {

	/** The main tab that shows the recent chats: the business tab. */
	public static int IM_INDEX = 1;

	private static MainApplication instance;
	private boolean running;

	public static MainApplication getInstance() {
		return instance;
	}

	/** Whether the main screen is up. */
	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/** Ends the app's background work before an exit: the app runs no service of its own. */
	public void killService() {
	}

	/** Marks the app as leaving, before ActivityStack closes its screens. */
	public void exitActivity() {
		running = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		OrderCacheUtil.init();
		EmojiManager.getInstance().loadEmojis(this);
		FaceSpanParser.getInstance().loadFaces(this);
		FaceHtmlParser.getInstance().loadFaces(this);
		ZSClickAgent.init(this);
		JuliInit.init(this, getPackageName(), null, 1);
		AudioPlayer.init(this, new AudioConfig());
		LiveManager.getInstance().setShareCallback(new AppLiveCallback(this));
		LiveManager.initSdk(this);
		User user = AccountManager.getInstance().getUser();
		if (user != null) {
			LiveManager.login(String.valueOf(user.userId()), user.name(), user.image());
		}
	}
}
