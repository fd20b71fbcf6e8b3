package com.veldania.priritor.media.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.media.R;

/**
 * Asks whether to go on playing a video without Wi-Fi: continue or cancel.
 */
public class NetChangeDialog extends Dialog {

    public interface NetChangeCallback {
        void onContinue();

        void onCancel();
    }

    private NetChangeDialog(Context context, final NetChangeCallback callback) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_net);
        ((TextView) findViewById(R.id.title)).setText(R.string.video_not_wifi);
        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onContinue();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
    }

    public static NetChangeDialog create(Context context, NetChangeCallback callback) {
        return new NetChangeDialog(context, callback);
    }
}
