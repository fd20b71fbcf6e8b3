/*
 * Initializes the library once per process and keeps its shared state in static fields. init
 * stores the context and credentials, then sets up the request layers, the image loader and
 * AppData, and records an app-open event. Other classes read JuliInit.context directly, so init
 * must come before any of them is used. destoryApp records the matching close event, and
 * createImage sets up a separate disk image cache.
 */
package com.veldania.juli.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.juli.manager.ImageCacheManager;
import com.veldania.juli.manager.RequestManager;
import com.veldania.juli.request.ConnectUrl;
import com.veldania.juli.request.report.AppData;

import java.io.IOException;
import java.io.InputStream;

public class JuliInit {

    /**
     * Process-wide context that other classes read at construction or class load; null until init
     * runs.
     */
    public static Context context;

    private static JuliInit appInit;

    public static String appId;
    public static String secrect;
    public static int platform;
    private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private static int DISK_IMAGECACHE_QUALITY = 100;  //PNG is lossless so quality is ignored but must be provided

    private JuliInit(Context context, String appId, String secrect, int platform) {
        if (!TextUtils.isEmpty(appId)) {
            TextUtils.isEmpty(secrect);
        }
        JuliInit.context = context;
        JuliInit.appId = appId;
        JuliInit.secrect = secrect;
        JuliInit.platform = platform;
    }

    /**
     * Throws IllegalStateException until init has created an instance; later calls return the most
     * recent one.
     */
    public static JuliInit getJuliInstance() {
        if (appInit == null) {
            throw new IllegalStateException("JuliInit Not initialized");
        } else {
            return appInit;
        }
    }

    /**
     * Calling init again replaces the instance and repeats every setup step. The constructor runs
     * first, so the static context is set before the later steps run.
     */
    public static void init(Context context, String appId, String secrect, int platform) {
        appInit = new JuliInit(context, appId, secrect, platform);
        RequestManager.init(context);
        ConnectUrl.init(context);
        initImageLoader(context);
        AppData.init(context);
        AppData.getInstance().setOpenAppData();

    }

    public static void initImageLoader(Context context) {
        // The disk cache holds 50 MB under MD5-hashed file names. LIFO ordering loads the most
        // recently queued image first, and memory keeps only one size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)

                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) //设置图片名称的命名规则
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)//从最后位置取出
                .writeDebugLogs()
                // Web images are fetched from the app's one host, as HttpClient's requests are.
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Only the network path is rewritten; file, asset and other schemes go
                        // through the base downloader unchanged.
                        return super.getStreamFromNetwork(UrlConfig.toServer(imageUri), extra);
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void destoryApp() {
        AppData.getInstance().setCloseAppData();
    }

    public static void createImage() {
        // Needs init first for context; builds a 10 MB disk-only cache rooted at the package code
        // path.
        ImageCacheManager.getInstance().init(context,
                context.getPackageCodePath()
                , DISK_IMAGECACHE_SIZE
                , DISK_IMAGECACHE_COMPRESS_FORMAT
                , DISK_IMAGECACHE_QUALITY
                , ImageCacheManager.CacheType.DISK);
    }


}
