/*
 * Holds search module settings as public fields with matching getters and setters on top of
 * ResponseObject; since the fields are public, callers can read or write them either directly or
 * through the accessors.
 */
package com.veldania.priritor.module;

public class SearchModulePropertyInfo extends ResponseObject {
	/**
	 * Named values for hotmodule: 0 means on and 1 means off. No check here limits the field to
	 * them.
	 */
	public static final int HOT_MODULE_ON = 0;
	public static final int HOT_MODULE_OFF = 1;
	public int hotmodule;
	public String searchscope;
	public String sorttype;
	public String scopetype;
	public String channel_list;

	public String getSorttype() {
		return sorttype;
	}

	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}

	public String getSearchscope() {
		return searchscope;
	}

	public void setSearchscope(String searchscope) {
		this.searchscope = searchscope;
	}

	public int getHotmodule() {
		return hotmodule;
	}

	public void setHotmodule(int hotmodule) {
		this.hotmodule = hotmodule;
	}

	public String getScopetype() {
		return scopetype;
	}

	public void setScopetype(String scopetype) {
		this.scopetype = scopetype;
	}

	public String getChannel_list() {
		return channel_list;
	}

	public void setChannel_list(String channel_list) {
		this.channel_list = channel_list;
	}

}
