package com.veldania.priritor.activeshow.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.activeshow.module.CommunityBean;

import java.util.List;

/**
 * The pages of the community carousel: one image per carousel item.
 */
public class CarouselPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<CommunityBean.CarouselImageListBean> items;

    public CarouselPagerAdapter(Context context, List<CommunityBean.CarouselImageListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<CommunityBean.CarouselImageListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(items.get(position).getImage(), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
