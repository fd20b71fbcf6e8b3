/*
 * Lazily creates one instance on the first getInstance call and returns that same object on every
 * later call.
 */
package com.veldania.priritor.common;

/**
 * @className：SingletonHolder 
 * @description：单例模式
 */
public final class SingletonHolder {
	
	private static SingletonHolder instance;

	/**
	 * 获取唯一实例
	 * @return SingletonHolder
	 */
	public static SingletonHolder getInstance() {
		if (instance == null) {
			instance = new SingletonHolder();
		}
		return instance;
	}
}
