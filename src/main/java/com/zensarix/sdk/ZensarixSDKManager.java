package com.zensarix.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zensarix.sdk.im.db.ImDatabase;
import com.zensarix.sdk.im.db.module.Group;

import message.queue.DealQueue;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM SDK's entry: the local store, the queue that works off incoming IM tasks
 * (ZensarixIMManager.dealTask) and the signed-in user's place on the transport. A user listens
 * to the conversation (0, own id), where chats with users are sent, and to (1, group id) of each
 * group of theirs.
 */
public final class ZensarixSDKManager {
	private static ZensarixSDKManager instance;

	private final Context context;
	private final ImDatabase database;
	private final DealQueue dealQueue;
	private long userId;
	private final List<long[]> conversations = new ArrayList<long[]>();

	private final ImTransport.Listener transportListener = new ImTransport.Listener() {
		@Override
		public void onMessage(int chatType, long chatId, JSONObject message) {
			post(ZensarixIMManager.TASK_MESSAGE, message);
		}
	};

	private ZensarixSDKManager(Context context) {
		this.context = context.getApplicationContext();
		database = new ImDatabase(this.context);
		dealQueue = new DealQueue(this);
		dealQueue.start();
	}

	/** Starts the SDK once for the application; later calls return the running one. */
	public static synchronized ZensarixSDKManager init(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			if (instance != null) {
				instance.login(0);
			}
			instance = new ZensarixSDKManager(context);
		}
		return instance;
	}

	public ImDatabase getDatabase() {
		return database;
	}

	/** The signed-in user's id, 0 before login. */
	public synchronized long getUserId() {
		return userId;
	}

	/** Makes the user the SDK's user: listens to their conversations instead of the last user's. */
	public synchronized void login(long userId) {
		if (this.userId == userId) {
			return;
		}
		for (long[] conversation : conversations) {
			ImTransport.removeListener((int) conversation[0], conversation[1], transportListener);
		}
		conversations.clear();
		this.userId = userId;
		if (userId != 0) {
			listen(0, userId);
			for (Group group : database.getGroups(userId)) {
				listen(1, group.getGroup_id());
			}
		}
		sendBroadcast(BroadcastActions.ACTION_SESSION_CHANGED, null);
	}

	/** Takes the conversation's messages from the transport. */
	public synchronized void listen(int chatType, long chatId) {
		for (long[] conversation : conversations) {
			if (conversation[0] == chatType && conversation[1] == chatId) {
				return;
			}
		}
		conversations.add(new long[] {chatType, chatId});
		ImTransport.addListener(chatType, chatId, transportListener);
	}

	/** Stops taking the conversation's messages, as when the user has left the group. */
	public synchronized void unlisten(int chatType, long chatId) {
		conversations.removeIf(conversation -> conversation[0] == chatType && conversation[1] == chatId);
		ImTransport.removeListener(chatType, chatId, transportListener);
	}

	/** Queues a task for ZensarixIMManager.dealTask on the SDK's own thread. */
	public void post(int what, JSONObject data) {
		dealQueue.enqueue(what, data);
	}

	/** Sends one of the BroadcastActions within the app, with data as the "data" extra. */
	public void sendBroadcast(String action, String data) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		if (data != null) {
			intent.putExtra("data", data);
		}
		context.sendBroadcast(intent);
	}

	/** Registers the receiver for these BroadcastActions, which only this app sends. */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}
}
