package com.veldania.priritor.circle.model;

/**
 * A person's page as the personal-center reply gives it: the person shown ("person").
 */
public class PersonalCenterInfo {
	private Viewer person;

	public Viewer getPerson() {
		return person;
	}

	/**
	 * The person shown: nickname, head image and whether the signed-in user follows them
	 * (isFans 1).
	 */
	public static class Viewer {
		private int isFans;
		private String nickname;
		private String head_img;

		public int getIsFans() {
			return isFans;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHead_img() {
			return head_img;
		}
	}
}
