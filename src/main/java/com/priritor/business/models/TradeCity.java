/*
 * Holds one city's id, name, pinyin and short pinyin; each getter turns null into an empty string.
 * The fields are public, so direct field reads skip that null substitution.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;
import com.veldania.priritor.league.util.LiveHttpListener;

import org.json.JSONObject;

public class TradeCity implements DontObfuscateInterface {
	/** 城市Id */
	public String city_id;
	/** 城市名称字符串 */
	public String short_name;
	/** 城市名称拼音 */
	public String city_pinyin;
	/** 城市名称简拼 */
	public String short_pinyin;

	public String getCity_id() {
		return city_id==null?"":city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getShort_name() {
		return short_name==null?"":short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getCity_pinyin() {
		return city_pinyin==null?"":city_pinyin;
	}

	public void setCity_pinyin(String city_pinyin) {
		this.city_pinyin = city_pinyin;
	}

	public String getShort_pinyin() {
		return short_pinyin==null?"":short_pinyin;
	}

	public void setShort_pinyin(String short_pinyin) {
		this.short_pinyin = short_pinyin;
	}

	/**
	 * Builds a city from a JSON object by handing a fresh instance to
	 * LiveHttpListener.fillFromJson to fill; any field it does not set stays null and reads back
	 * as an empty string through the getters.
	 */
	public static TradeCity newInstanceWithStr(JSONObject itemJsonObj) {
		TradeCity entity = new TradeCity();
		LiveHttpListener.fillFromJson(itemJsonObj, entity);
		return entity;
	}
	
}
