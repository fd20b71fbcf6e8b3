package com.veldania.priritor.activity;

/**
 * Listener that a search result list calls to load its next page.
 */
public interface LiveSession {

	/**
	 * Loads the page after the given start (a count, a position or an id) of the given kind.
	 */
	void loadDataMore(int start, String type);
}
