package com.veldania.priritor.fragment;

/**
 * A page of a person's or a topic's pager: it loads its first data when first shown
 * (loadFirstData), and carries the interest type and keyword it shows.
 */
public class SRPFragment extends BaseFragment {
	public boolean hasLoaded;
	public String type;
	public String keyword;

	/** Tells whether a page's list is scrolled to its top. */
	public interface OnAttachTopListener {
		void onAttachTop(boolean isTop);
	}

	public void loadFirstData() {
		hasLoaded = true;
	}
}
