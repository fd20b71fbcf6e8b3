package com.veldania.priritor.ydypt.module;

import java.io.Serializable;

/**
 * The "mine" page menu; MineInfo is one of its rows.
 */
public class MineBean implements Serializable {
	private MineInfo mine = new MineInfo();

	public MineInfo getMine() {
		return mine;
	}

	/**
	 * A row of the "mine" menu: type 1 is a menu entry (others are dividers), with its category,
	 * title and icon.
	 */
	public static class MineInfo implements Serializable {
		private int type;
		private String category;
		private String title;
		private String image;

		public int getType() {
			return type;
		}

		public String getCategory() {
			return category;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImage() {
			return image;
		}
	}
}
