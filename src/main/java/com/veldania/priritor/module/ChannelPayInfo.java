package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * A channel's pay information; its VIP price options are VipPriceInfo.
 */
public class ChannelPayInfo implements Serializable {

	/**
	 * One VIP price option: its label (the period), its price and whether it is the chosen one.
	 */
	public static class VipPriceInfo implements Serializable {
		private String type;
		private String price;
		private boolean selected;

		public String getType() {
			return type;
		}

		public String getPrice() {
			return price;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
