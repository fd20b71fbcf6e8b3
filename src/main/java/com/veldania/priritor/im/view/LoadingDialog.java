/*
 * A ProgressDialog that uses the common_loading layout and keeps references to its progress
 * container, image and tip text. These fields are set only in onCreate, which runs when the dialog
 * is first created or shown. So updateLoadingView must be called after show(), or it throws a
 * NullPointerException.
 */
package com.veldania.priritor.im.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.R;

/**
 * 加载界面loading样式
 *
 */
public final class LoadingDialog extends ProgressDialog {

    private LinearLayout contentLayout;
    private ImageView loadingImage;
    private TextView tipText;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, which search this layout.
        setContentView(R.layout.common_loading);
        contentLayout = (LinearLayout) findViewById(R.id.loading_progress_bar);
        loadingImage = (ImageView) findViewById(R.id.loading_imageview);
        tipText = (TextView) findViewById(R.id.loading_tip_txt);
    }

    /**
     * 显示进度条，隐藏图片和提示文字；参数未被使用
     */
    public final void updateLoadingView(boolean isShowProgress,
                                        int imageId, String text) {
        contentLayout.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        
        if (TextUtils.isEmpty(null)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(null);
        }
    }

}
