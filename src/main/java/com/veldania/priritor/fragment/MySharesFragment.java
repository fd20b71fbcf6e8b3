package com.veldania.priritor.fragment;

/**
 * A person page's tab that loads its own data (HostDetailActivity skips it when asking pages to
 * load their first data). Plain: it shows nothing.
 */
public class MySharesFragment extends SRPFragment {
}
