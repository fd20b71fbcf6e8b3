package com.veldania.priritor.circle.fragment;

import com.veldania.priritor.fragment.SRPFragment;

/**
 * A person page's circle tab that gets the page's activity results. Plain: it shows nothing.
 */
public class CircleBarFragment extends SRPFragment {
}
