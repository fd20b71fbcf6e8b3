package com.veldania.priritor.GreenChina.fragments;

/**
 * GC web 页面可以处理控制事件
 */
public interface GCWebController {
	
	/**
	 * 显示加载页面
	 */
	void showLoading();
	
	/**
	 * 设置要查询的人
	 */
	void setPerson(String personName);
	
	/**
	 * 选择栏目
	 */
	void onMenuSelected(String menu);
	
	/**
	 * 改变sortType
	 */
	void onSortTypeChanged(String sortType);
	
	/**
	 * 重新显示加载页面
	 */
	void restartLoading();
	
	/**
	 * 重新加载页面
	 */
	void reload();
	
}
