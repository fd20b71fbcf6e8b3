package com.veldania.juli.factory;

import android.content.Context;

import com.veldania.juli.advert.BannerView;
import com.veldania.juli.bean.MonitorParams;

/**
 * Makes the ad views.
 */
public class AdvertFactory {
    private static AdvertFactory instance;

    public static synchronized AdvertFactory getInstance() {
        if (instance == null) {
            instance = new AdvertFactory();
        }
        return instance;
    }

    public BannerView getBannerView(Context context, MonitorParams params) {
        return new BannerView(context, params);
    }
}
