package com.veldania.priritor.ydypt.fragment;

/**
 * A module page as a tab, shown as the module's web page.
 */
public class MixedModuleFragment extends WebSrcViewFragment {

    public static MixedModuleFragment newInstance(String url, String moduleUuid, String title, String type,
            boolean hideTitleBar) {
        MixedModuleFragment fragment = new MixedModuleFragment();
        fragment.setUrl(url);
        return fragment;
    }
}
