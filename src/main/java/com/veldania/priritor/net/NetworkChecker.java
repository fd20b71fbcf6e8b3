package com.veldania.priritor.net;

import android.content.Context;

import app.guide.HttpClient;

/**
 * Whether the device has a connected network.
 */
public final class NetworkChecker {
	private NetworkChecker() {
	}

	public static boolean isConnected(Context context) {
		return HttpClient.isNetworkAvailable(context);
	}
}
