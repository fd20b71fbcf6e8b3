package com.priritor.special.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.priritor.special.views.bean.SponsorBean;
import com.veldania.priritor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：赞助商logo
 */
public final class SponsorAdapter extends RecyclerView.Adapter {
    /**
     * Owned copy of the list given to setSponsors, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<SponsorBean> sponsors;
    OnSponsorClickListener listener;
    private Context context;
    private dj.c_2 imageOptions;

    public SponsorAdapter(Context context) {
        this.context = context;
        sponsors = new ArrayList<>();
        // Loader options: the same default image for loading, empty and failed URLs, RGB_565 to
        // use less memory per bitmap, and a 150 argument to the display wrapper.
        imageOptions = new dj.c_2.a_2()
                .d(true)
                .b(true)
                .b(R.drawable.news_default_img_c)
                .d(R.drawable.news_default_img_c)
                .c(R.drawable.news_default_img_c)
                .a(Bitmap.Config.RGB_565)
                .a(ImageScaleType.EXACTLY)
                .a(new dm.b_2(150))
                .a();
    }

    public final void setOnItemClickListener(OnSponsorClickListener listener) {
        this.listener = listener;
    }

    public final void setSponsors(List<SponsorBean> imageList) {
        // An empty or null list is ignored, so the previous logos stay on screen instead of being
        // cleared.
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

        if (sponsors != null && sponsors.size() > 0) {
            viewHolder.logoView.setVisibility(View.VISIBLE);
            final String sponsor_logo = sponsors.get(position).getSponsor_logo();
            final String sponsor_url = sponsors.get(position).getSponsor_url();
            dj.d_2.a().a(sponsor_logo, viewHolder.logoView, imageOptions);
            // The URL is captured per bind, so a recycled holder's listener always matches the
            // logo it now shows.
            viewHolder.logoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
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
        SponsorViewHolder viewHolder = new SponsorViewHolder(view);
        return viewHolder;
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
