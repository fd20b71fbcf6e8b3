package com.veldania.juli.request.report;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.juli.application.JuliInit;
import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.config.UrlConfig;
import com.veldania.juli.request.ConnectUrl;

/**
 * Reports the app's opening and closing and each ad's show, click and download to the ad server,
 * with the app id and the page's MonitorParams; also holds the image loader the ad views use.
 */
public class AppData {
    public static ImageLoader imgloader;
    public static DisplayImageOptions options;
    private static AppData instance;
    private MonitorParams ydyParams;

    public static void init(Context context) {
        instance = new AppData();
        imgloader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static AppData getInstance() {
        return instance;
    }

    /** The page the following reports come from. */
    public void setYDYData(MonitorParams params) {
        ydyParams = params;
    }

    public void setOpenAppData() {
        report(UrlConfig.OPEN_APP, null, 0);
    }

    public void setCloseAppData() {
        report(UrlConfig.CLOSE_APP, null, 0);
    }

    public void setAdShowData(AdvertBean bean, int adType) {
        report(UrlConfig.AD_SHOW, bean, adType);
    }

    public void setAdClickData(AdvertBean bean, int adType) {
        report(UrlConfig.AD_CLICK, bean, adType);
    }

    public void setAdDownloadData(AdvertBean bean, int adType) {
        report(UrlConfig.AD_DOWNLOAD, bean, adType);
    }

    /** The URL with the page's parameters added. */
    public static String withPage(String url, MonitorParams params) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("keyword", String.valueOf(params.getKeyword()))
                .appendQueryParameter("srpid", String.valueOf(params.getKey_id()))
                .appendQueryParameter("pfappname", String.valueOf(params.getPfAppName()))
                .appendQueryParameter("adposition", String.valueOf(params.getAdposition()))
                .build().toString();
    }

    /** An ad's report carries the ad and the page it was on; the app's reports carry the app only. */
    private void report(String url, AdvertBean bean, int adType) {
        Uri.Builder uri = Uri.parse(bean != null && ydyParams != null ? withPage(url, ydyParams) : url).buildUpon()
                .appendQueryParameter("appid", JuliInit.appId)
                .appendQueryParameter("platform", String.valueOf(JuliInit.platform));
        if (bean != null) {
            uri.appendQueryParameter("adid", bean.getId()).appendQueryParameter("adtype", String.valueOf(adType));
        }
        ConnectUrl.getInstance().executeRequest(uri.build().toString(), JsonObject.class, null, null);
    }
}
