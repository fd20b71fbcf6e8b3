package com.veldania.priritor.live.fragment;

import android.os.Bundle;

/**
 * A further page of the live list screen, for its page type: the lives of all communities.
 */
public class LiveNewListFragment extends CommunityLiveFragment {
    private static final String ARG_PAGE_TYPE = "extra_key_page_type";

    public static LiveNewListFragment newInstance(int pageType) {
        LiveNewListFragment fragment = new LiveNewListFragment();
        Bundle args = arguments(null);
        args.putInt(ARG_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }
}
