package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

/**
 * The community's membership state: isPay "0" for a free community.
 */
public class BusinessCommunityVipBean implements DontObfuscateInterface {
	private String isPay;

	public String getIsPay() {
		return isPay;
	}
}
