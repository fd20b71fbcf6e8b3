package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * A promotion of the drink activity: the product's image and short name, and its start and end
 * dates in epoch seconds.
 */
public class Promotions implements Serializable {
	private String productImage;
	private String shortName;
	private String startDate;
	private String endedDate;

	public String getProductImage() {
		return productImage;
	}

	public String getShortName() {
		return shortName;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndedDate() {
		return endedDate;
	}
}
