package com.priritor.business.models;

import java.util.ArrayList;

/**
 * One letter of the city picker and the cities filed under it.
 */
public class TradeCityWithIndex {
	private final String index;
	private final ArrayList<TradeCity> list;

	public TradeCityWithIndex(String index, ArrayList<TradeCity> list) {
		this.index = index;
		this.list = list;
	}

	public String getIndex() {
		return index;
	}

	public ArrayList<TradeCity> getList() {
		return list;
	}
}
