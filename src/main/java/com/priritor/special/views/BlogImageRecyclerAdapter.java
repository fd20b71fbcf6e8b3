package com.priritor.special.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.veldania.priritor.R;

import java.util.List;

public final class BlogImageRecyclerAdapter extends RecyclerView.Adapter {
    private List<String> imagePaths;

    private Context context;

    private DisplayImageOptions imageOptions;

    public BlogImageRecyclerAdapter(Context context, List<String> bolgImageList) {
        this.context = context;
        this.imagePaths = bolgImageList;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.default_small)
                .showImageOnFail(R.drawable.default_small)
                .showImageForEmptyUri(R.drawable.default_small)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * listener
     */
    OnImageItemClickListener listener;

    public final void setOnItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 接口
     */
    public interface OnImageItemClickListener {
        /**
         * 点击到图片
         */
        void onImageItemClick(BlogImageViewHolder holder, int postion);
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 marks the add tile and 1 an image; with three paths, positions 0 to 2 are type 1
        // and position 3 is type 0.
        return position == imagePaths.size() ? 0 : 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        // One more than the path count, for the add tile, so an empty list still shows one item.
        return imagePaths.size() + 1;
    }

    public final void addImage(String imagePath) {
        imagePaths.add(imagePath);
    }

    public final boolean containsImage(String imagePath) {
        return imagePaths.contains(imagePath);
    }

    public final void clearImages() {
        if (imagePaths != null) {
            imagePaths.clear();
        }
    }

    public final List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Removes the first entry equal to the path; a null list or path is ignored, and the view is
     * not notified.
     */
    public final void removeImage(String imagePath) {
        if (imagePaths == null || imagePath == null) {
            return;
        }
        imagePaths.remove(imagePath);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // Both view types inflate the same layout; only binding tells them apart.
        View view = View.inflate(context, R.layout.yt_bolg_image_item, null);
        return new BlogImageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        BlogImageViewHolder viewHolder = (BlogImageViewHolder) holder;

        int viewType = getItemViewType(position);

        // The add tile stores "add" as its path so a click listener can tell it from an image. It
        // also hides the delete icon a recycled image row may have left visible.
        if (viewType == 0) {
            viewHolder.imageButton.setImageResource(R.drawable.circle_follow_add_selector);
            viewHolder.deleteIcon.setVisibility(View.GONE);
            viewHolder.imagePath = "add";
        } else {
            if (imagePaths != null && imagePaths.size() > 0) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                final String bolg_Path = imagePaths.get(position);
                ImageLoader.getInstance().displayImage("file://" + bolg_Path, viewHolder.imageButton, imageOptions);
                viewHolder.imagePath = bolg_Path;
            }
        }


        // Each bind sets a new click handler, replacing the one from the row's previous binding;
        // with no listener registered, clicks do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onImageItemClick((BlogImageViewHolder) holder, position);
                }
            }
        });
    }


    public static final class BlogImageViewHolder extends RecyclerView.ViewHolder {
        ImageButton imageButton;
        ImageView deleteIcon;
        public String imagePath;

        public BlogImageViewHolder(View view) {
            super(view);
            imageButton = (ImageButton) view
                    .findViewById(R.id.imgBtn_bolg_image);
            deleteIcon = (ImageView) view.findViewById(R.id.del_icon);
        }
    }
}
