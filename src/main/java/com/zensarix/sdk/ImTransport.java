package com.zensarix.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM transport, in-process: a message sent to a conversation (a chat type and id) is handed,
 * on the sender's thread, to every listener of that conversation. The IM service the app was
 * built for can't be had, so this takes its place; nothing leaves the process.
 */
public final class ImTransport {
	/** Gets the messages of the conversations it listens to. */
	public interface Listener {
		void onMessage(int chatType, long chatId, JSONObject message);
	}

	private static final Map<String, List<Listener>> listeners = new HashMap<String, List<Listener>>();

	private ImTransport() {
	}

	private static String key(int chatType, long chatId) {
		return chatType + ":" + chatId;
	}

	public static synchronized void addListener(int chatType, long chatId, Listener listener) {
		List<Listener> list = listeners.get(key(chatType, chatId));
		if (list == null) {
			list = new ArrayList<Listener>();
			listeners.put(key(chatType, chatId), list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public static synchronized void removeListener(int chatType, long chatId, Listener listener) {
		List<Listener> list = listeners.get(key(chatType, chatId));
		if (list != null) {
			list.remove(listener);
		}
	}

	/** Delivers the message to the conversation's listeners and returns how many got it. */
	public static int send(int chatType, long chatId, JSONObject message) {
		List<Listener> targets;
		synchronized (ImTransport.class) {
			List<Listener> list = listeners.get(key(chatType, chatId));
			targets = list == null ? new ArrayList<Listener>() : new ArrayList<Listener>(list);
		}
		for (Listener listener : targets) {
			listener.onMessage(chatType, chatId, message);
		}
		return targets.size();
	}
}
