package com.veldania.priritor.fragment;

/**
 * A blog tab of a person page (HostDetailActivity keeps a list of them). Plain: it shows nothing.
 */
public class BlogFragment extends BaseFragment {
}
