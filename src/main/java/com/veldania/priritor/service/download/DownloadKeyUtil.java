package com.veldania.priritor.service.download;

import app.util2.AppUtils;

/**
 * The keys downloads and caches are stored under: the MD5 of an address.
 */
public final class DownloadKeyUtil {

    private DownloadKeyUtil() {
    }

    public static String md5(String text) {
        return AppUtils.md5(text);
    }
}
