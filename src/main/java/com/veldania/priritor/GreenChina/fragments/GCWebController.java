package com.veldania.priritor.GreenChina.fragments;

/**
 * GC web 页面可以处理控制事件: what GCSearchDataFragment asks of each of its result pages.
 */
public interface GCWebController {

	/**
	 * 加载页面: loads the results of the keyword set last.
	 */
	void loadData();

	/**
	 * 设置要查询的关键词
	 */
	void setKeyword(String keyword);

	/**
	 * 选择栏目
	 */
	void setChannelList(String channelList);

	/**
	 * 改变sortType
	 */
	void setSortType(String sortType);

	/**
	 * 显示加载页面: the page's current load gives way to the next search.
	 */
	void cancelLoading();

	/**
	 * 重新显示列表: the page drops what it shows before a new search.
	 */
	void refreshList();

}
