package com.veldania.priritor.live.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.RollImgList;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a live list that announces the lives to come: their number and a row of their
 * pictures. Hidden while there are none.
 */
public class CommentPanel extends LinearLayout {
    private final TextView countView;
    private final LinearLayout imageRow;
    private List<RollImgList> foreshows = new ArrayList<RollImgList>();
    private int foreshowCount;

    public CommentPanel(Context context) {
        this(context, null);
    }

    public CommentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.live_comment_panel, this);
        countView = (TextView) findViewById(R.id.tv_foreshow_count);
        imageRow = (LinearLayout) findViewById(R.id.ll_foreshow_images);
        hideForeshow();
    }

    public void setForeshowList(List<RollImgList> list, int count) {
        foreshows = list != null ? list : new ArrayList<RollImgList>();
        foreshowCount = count;
    }

    public void showForeshow() {
        setVisibility(View.VISIBLE);
    }

    public void hideForeshow() {
        setVisibility(View.GONE);
    }

    /** Shows the forecasts last set. */
    public void refresh() {
        countView.setText(getContext().getString(R.string.live_foreshow_count, foreshowCount));
        imageRow.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.live_foreshow_image_size);
        for (RollImgList foreshow : foreshows) {
            ZSImageView image = new ZSImageView(getContext());
            LayoutParams params = new LayoutParams(size * 2, size);
            params.rightMargin = size / 8;
            imageRow.addView(image, params);
            image.setImageUrl(foreshow.getLiveThumb(), ImageRequestHelper.createOptions(getContext(),
                    R.drawable.default_live_mask));
        }
        ((HorizontalScrollView) findViewById(R.id.hsv_foreshow)).scrollTo(0, 0);
    }
}
