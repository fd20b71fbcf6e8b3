package com.priritor.special.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priritor.special.models.RaceCarImgInfo;
import com.veldania.priritor.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a banner: one image per entry, the pager kept at width / ratio high; a tap tells
 * the listener which entry it was.
 */
public class BannerImageAdapter extends PagerAdapter {

    /** Told of a tap on a banner image. */
    public interface OnBannerClickListener {
        void onBannerClick(RaceCarImgInfo item, int index);
    }

    private final Context context;
    private final List<RaceCarImgInfo> images = new ArrayList<RaceCarImgInfo>();
    private OnBannerClickListener listener;
    /** 0 crops the image to fill the page; otherwise the whole image is fitted in. */
    private int displayMode;
    private double ratio;

    public BannerImageAdapter(Context context, List<RaceCarImgInfo> images) {
        this.context = context;
        setImages(images);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /** Width to height of the banner; 0 leaves the pager's height alone. */
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setImages(List<RaceCarImgInfo> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (ratio > 0 && container.getWidth() > 0) {
            int height = (int) (container.getWidth() / ratio);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (params.height != height) {
                params.height = height;
                container.setLayoutParams(params);
            }
        }
        final RaceCarImgInfo item = images.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(displayMode == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage(item.getUrl(), imageView, ImageLoaderUtils.defaultOptions);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(item, position);
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
