package com.facebook.drawee.uil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An ImageView that shows the picture of a URL through the image loader. Once given an aspect ratio
 * (width / height) it takes its height from its width, and once given a corner radius it draws
 * within rounded corners.
 */
public class ZSImageView extends ImageView {
    private float aspectRatio;
    private float cornerRadius;

    public ZSImageView(Context context) {
        super(context);
    }

    public ZSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setImageUrl(String url, ImageRequestHelper options) {
        setImageUrl(url, options, null);
    }

    public void setImageUrl(String url, ImageRequestHelper options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, this, options.displayOptions, listener);
    }

    /**
     * Loads nothing when the tag under tagKey already holds this URL; the caller sets that tag once
     * a load succeeds.
     */
    public void setImageUrl(String url, ImageRequestHelper options, ImageLoadingListener listener, int tagKey) {
        if (url.equals(getTag(tagKey))) {
            return;
        }
        setImageUrl(url, options, listener);
    }

    /** A res: URI names a drawable resource by its id. */
    public void setImageUri(Uri uri, ImageRequestHelper options) {
        String url = "res".equals(uri.getScheme()) ? "drawable://" + uri.getLastPathSegment() : uri.toString();
        setImageUrl(url, options);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / aspectRatio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius,
                    Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
