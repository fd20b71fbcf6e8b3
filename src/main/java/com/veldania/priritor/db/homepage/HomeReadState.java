package com.veldania.priritor.db.homepage;

/**
 * Whether a user opened a home feed row: state "1" once it was tapped.
 */
public class HomeReadState {
	private final String key;
	private final String state;

	public HomeReadState(String key, String state) {
		this.key = key;
		this.state = state;
	}

	public String getKey() {
		return key;
	}

	public String getState() {
		return state;
	}
}
