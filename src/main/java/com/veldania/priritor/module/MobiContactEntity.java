package com.veldania.priritor.module;

import com.zensarix.sdk.im.db.module.Contact;

import java.util.List;
import java.util.Map;

/**
 * The phone contacts sorted and indexed by ContactIndexTask: the list and each initial's first
 * position in it.
 */
public class MobiContactEntity {
	private List<Contact> contasts;
	private Map<String, Integer> alphaIndex;

	public List<Contact> getContasts() {
		return contasts;
	}

	public void setContasts(List<Contact> contasts) {
		this.contasts = contasts;
	}

	public Map<String, Integer> getAlphaIndex() {
		return alphaIndex;
	}

	public void setAlphaIndex(Map<String, Integer> alphaIndex) {
		this.alphaIndex = alphaIndex;
	}
}
