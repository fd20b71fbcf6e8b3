package com.veldania.priritor.tordatix.fragment;

import com.veldania.priritor.fragment.BaseFragment;

/**
 * The short-video tab; jumpedOut records that the user left it from a list row (to a video or a
 * member page).
 */
public class TordatixShortVedioFragment extends BaseFragment {

    public static boolean jumpedOut;
}
