package com.veldania.priritor.huiai;

import com.veldania.priritor.ydypt.fragment.WebSrcViewFragment;

/**
 * A tab of the crowd-funding screen: the web page of one list of donations.
 */
public class FirstFragment extends WebSrcViewFragment {

    public static FirstFragment newInstance(String url) {
        FirstFragment fragment = new FirstFragment();
        fragment.setUrl(url);
        return fragment;
    }
}
