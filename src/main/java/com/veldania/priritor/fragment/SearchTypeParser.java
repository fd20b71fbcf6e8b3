package com.veldania.priritor.fragment;

/**
 * The kind of a search data address: 1 a script of the web data host (".groovy"), 2 a web API
 * address ("WebApi/"), 0 anything else. The client keeps replies of both kinds, so a search screen
 * asks them again on its first load.
 */
final class SearchTypeParser {
	static final int TYPE_OTHER = 0;
	static final int TYPE_SCRIPT = 1;
	static final int TYPE_WEB_API = 2;

	private SearchTypeParser() {
	}

	static int parseType(String url) {
		if (url == null) {
			return TYPE_OTHER;
		}
		String path = url.split("\\?", 2)[0];
		if (path.endsWith(".groovy")) {
			return TYPE_SCRIPT;
		}
		return path.contains("WebApi/") ? TYPE_WEB_API : TYPE_OTHER;
	}
}
