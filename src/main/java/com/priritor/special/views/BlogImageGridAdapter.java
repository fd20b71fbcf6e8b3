/*
 * Feeds a grid of locally stored images, loaded from file paths, followed by one extra tile for
 * adding an image. The grid always has one more cell than there are paths. Positions below the
 * list size show a picture with its delete icon, and the position equal to the size shows the add
 * button. The path list passed to the constructor is used directly, and the add, remove and clear
 * methods change it without notifying the grid.
 */
package com.priritor.special.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.veldania.priritor.R;

import java.util.List;

public final class BlogImageGridAdapter extends BaseAdapter {

    public static boolean deleteMode = false;

    private List<String> imagePaths;

    private Context context;

    /**
     * Built once and reused for every cell: disk and memory caching, one placeholder for loading,
     * failed and empty paths, RGB_565 bitmaps and exact scaling to the button's size.
     */
    private DisplayImageOptions imageOptions;

    public BlogImageGridAdapter(Context context, List<String> bolgImageList) {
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

    @Override
    public final int getCount() {
        // The extra cell is the add tile; with two paths the count is 3 and position 2 is the add
        // tile.
        return imagePaths.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GridImageHolder holder;

        // Recycled rows carry their GridImageHolder as the view tag, so the views are looked up by
        // id only when a row is inflated.
        if (null == convertView) {
            view = View.inflate(context, R.layout.yt_bolg_image_item, null);
            holder = new GridImageHolder();
            holder.imageButton = (ImageButton) view.findViewById(R.id.imgBtn_bolg_image);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.del_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridImageHolder) convertView.getTag();
        }

        // The add tile hides the delete icon because a recycled image row may have left it
        // visible.
        if (position == imagePaths.size()) {
            holder.imageButton.setImageResource(R.drawable.circle_follow_add_selector);
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            if (imagePaths != null && imagePaths.size() > 0) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                String bolg_Path = imagePaths.get(position);
                ImageLoader.getInstance().displayImage("file://" + bolg_Path, holder.imageButton, imageOptions);
                holder.imagePath = bolg_Path;
            }
        }
        return view;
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
     * Removes the first entry equal to the path; a null list or a null path is ignored.
     */
    public final void removeImage(String imagePath) {
        if (imagePaths == null || imagePath == null) {
            return;
        }
        imagePaths.remove(imagePath);
    }

    public static final class GridImageHolder {
        public String imagePath;
        ImageButton imageButton;
        ImageView deleteIcon;
    }
}
