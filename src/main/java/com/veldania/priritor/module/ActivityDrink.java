package com.veldania.priritor.module;

import java.io.Serializable;
import java.util.List;

/**
 * The user's drink activity, as the login reply gives it: its promotions.
 */
public class ActivityDrink implements Serializable {
	private List<Promotions> promotions;

	public List<Promotions> getPromotions() {
		return promotions;
	}
}
