package com.veldania.priritor.ui.webview;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.veldania.priritor.module.JSClick;

/**
 * The JavaScript bridge a CBaseWebView adds to its pages under NAME: a page calls
 * onJSClick(json) when the user taps something that opens a screen, and setImages(urls) with
 * the space-separated urls of its images. Both reach their listener on the main thread.
 */
public class JavascriptInterface {
    /** The name the pages find the bridge under (window.app). */
    public static final String NAME = "app";

    /** Gets the clicks of a page. */
    public interface OnJSClickListener {
        void onJSClick(JSClick jsClick);
    }

    /** Gets the images of a page. */
    public interface ImagesListener {
        void setImages(String images);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private OnJSClickListener onJSClickListener;
    private ImagesListener imagesListener;

    public void setOnJSClickListener(OnJSClickListener listener) {
        this.onJSClickListener = listener;
    }

    public void setImagesListener(ImagesListener listener) {
        this.imagesListener = listener;
    }

    @android.webkit.JavascriptInterface
    public void onJSClick(String json) {
        final JSClick jsClick = gson.fromJson(json, JSClick.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onJSClickListener != null && jsClick != null) {
                    onJSClickListener.onJSClick(jsClick);
                }
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void setImages(final String images) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (imagesListener != null) {
                    imagesListener.setImages(images);
                }
            }
        });
    }
}
