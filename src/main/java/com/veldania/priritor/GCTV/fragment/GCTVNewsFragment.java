package com.veldania.priritor.GCTV.fragment;

import com.veldania.priritor.fragment.SRPFragment;

/**
 * A person page's GCTV news tab, refreshed when the page gets a result back. Plain: it shows
 * nothing.
 */
public class GCTVNewsFragment extends SRPFragment {
	public void refresh() {
	}
}
