/*
 * Constants are computed once, when the interface is initialized; wxAppId reads a string resource,
 * so MainApplication's instance must exist at first access.
 */
package com.veldania.priritor.utils;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.net.UrlConfig;

/**
 * 一些开关与配置
 */
public interface AppConstants {

    /**
     * 推送测试开关
     */
    public static final int pushTestFlag = UrlConfig.getPUSH_TEST();

    public static final String wxAppId = MainApplication.getInstance().getResources()
            .getString(R.string.WX_APP_ID);

}
