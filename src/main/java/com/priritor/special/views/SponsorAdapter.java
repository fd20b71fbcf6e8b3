/*
 * Shows sponsor logos in a RecyclerView, loading each logo from its URL with a rounded display.
 * When a logo is tapped, the sponsor's link goes to a listener. Sponsors arrive through
 * setSponsors, which copies them into the adapter's own list and refreshes the view. The adapter
 * starts empty, so it shows nothing until then.
 */
package com.priritor.special.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.priritor.special.views.bean.SponsorBean;
import com.veldania.priritor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：赞助商logo
 */
public final class SponsorAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter and never null; setSponsors copies the caller's elements into it rather
     * than keeping the caller's list.
     */
    private List<SponsorBean> sponsors;
    OnSponsorClickListener listener;
    private Context context;
    private DisplayImageOptions imageOptions;

    public SponsorAdapter(Context context) {
        this.context = context;
        sponsors = new ArrayList<>();
        // Loader options: the same default image for loading, empty and failed URLs, RGB_565 to
        // use less memory per bitmap, and corners rounded with a radius of 150.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.news_default_img_c)
                .showImageOnFail(R.drawable.news_default_img_c)
                .showImageForEmptyUri(R.drawable.news_default_img_c)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(150))
                .build();
    }

    public final void setOnItemClickListener(OnSponsorClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, so the current logos stay on screen and this method cannot
     * clear the adapter. Otherwise the old entries are replaced and the whole view is refreshed.
     */
    public final void setSponsors(List<SponsorBean> imageList) {
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        sponsors.clear();
        sponsors.addAll(imageList);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return sponsors.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SponsorViewHolder viewHolder = (SponsorViewHolder) holder;

        // The logo URL goes to the loader as is. The link is captured for the click handler at
        // bind time, so each tap reports the link of the sponsor bound to that row.
        if (sponsors != null && sponsors.size() > 0) {
            viewHolder.logoView.setVisibility(View.VISIBLE);
            final String sponsor_logo = sponsors.get(position).getSponsor_logo();
            final String sponsor_url = sponsors.get(position).getSponsor_url();
            ImageLoader.getInstance().displayImage(sponsor_logo, viewHolder.logoView, imageOptions);
            viewHolder.logoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // With no listener registered the tap is ignored.
                    if (listener != null) {
                        listener.onSponsorClick(sponsor_url);
                    }
                }

            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = View.inflate(context, R.layout.bcar_icon_image_item, null);
        return new SponsorViewHolder(view);
    }


    public static final class SponsorViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;

        public SponsorViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Listener
     */
    public interface OnSponsorClickListener {
        void onSponsorClick(String url);
    }
}
