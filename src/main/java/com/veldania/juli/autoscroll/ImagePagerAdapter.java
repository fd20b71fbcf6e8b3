/*
 * Supplies the pages of an advert banner, one ImageView per image URL, and handles taps on them.
 * Image URLs and advert beans are two lists read at the same index, so they must line up. A tap
 * gives AppData the YDY parameters, then starts a download or opens a web page by bean type. It
 * then reports the click and closes the banner through OnBannerClose. With infinite looping on,
 * the pager sees a huge count and each position folds back onto the real list.
 */
package com.veldania.juli.autoscroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.download.JuliDownLoadManager;
import com.veldania.juli.request.report.AppData;
import com.veldania.juli.ui.activity.JuliWebViewActivity;

import java.util.List;

/**
 * des: AdvertBanner适配器
 */

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<String> imageIdList;
    private List<AdvertBean> advertBeans;
    /**
     * Taken from imageIdList once in the constructor. Looping folds positions by this value, so it
     * must be nonzero, and later list changes are not seen here.
     */
    private int size;
    private boolean isInfiniteLoop;
    public OnBannerClose onBannerClose;
    MonitorParams ydyParams;

    public ImagePagerAdapter(Context context, List<String> imageIdList, List<AdvertBean> advertBeans) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.advertBeans = advertBeans;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // For size 3, looped position 7 maps to 7 % 3 = 1, the second image.
        return isInfiniteLoop ? position % size : position;
    }

    public void setYDYData(MonitorParams monitorParams) {
        this.ydyParams = monitorParams;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        final ViewHolder holder;
        // Recycled views carry their holder as a tag, so only new views create an ImageView.
        if (view == null) {
            holder = new ViewHolder();
            view = holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AppData.imgloader.displayImage(imageIdList.get(getPosition(position)), holder.imageView, AppData.options);

        // A fresh listener is set on every bind so the captured position matches the page now
        // shown.
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing when there is no bean list, an empty one, or a null entry at
                // this position.
                if (advertBeans == null) {
                    return;
                }
                if (advertBeans.size() <= 0) {
                    return;
                }
                AdvertBean bean = advertBeans.get(getPosition(position));
                if (bean == null) {
                    return;
                }

                // AppData gets this adapter's monitor params before the download and click reports
                // below.
                AppData.getInstance().setYDYData(ydyParams);

                // Types other than download and web skip straight to the click report.
                if ("download".equals(bean.getType())) {

                    // 点击下载
                    JuliDownLoadManager.getInstance(context).download(bean.getEvent_url());
                    AppData.getInstance().setAdDownloadData(bean, 0);

                } else if ("web".equals(bean.getType())) {

                    JuliWebViewActivity.launch(context, bean.getEvent_url());

                }

                AppData.getInstance().setAdClickData(bean, 0);

                // A listener must be set with setOnBannerClose before any tap, as it is called
                // here unchecked.
                getOnBannerClose().onClose();
            }
        });

        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public OnBannerClose getOnBannerClose() {
        return onBannerClose;
    }

    public void setOnBannerClose(OnBannerClose onClose) {
        this.onBannerClose = onClose;
    }

    public interface OnBannerClose {
        void onClose();
    }
}
