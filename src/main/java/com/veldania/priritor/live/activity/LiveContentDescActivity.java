/*
 * Lets the user write or edit a free-text content description and returns it to the caller as an
 * activity result under extra_key_live_content_desc. The caller's previous text arrives under the
 * same key and is placed in the input with the cursor at its end.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.utils.ShapeUtils;

public class LiveContentDescActivity extends RightSwipeActivity {
    EditText contentInput;
    private TextView seriesTitleView;
    private TextView confirmView;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException; the result
     * arrives in that activity's onActivityResult with the given request code.
     */
    public static void invoke(Context context, int requestCode, String preDesc) {
        Intent intent = new Intent(context, LiveContentDescActivity.class);
        intent.putExtra("extra_key_live_content_desc", preDesc);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_content_desc);
        confirmView = (TextView) findViewById(R.id.tv_right);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setTextColor(ShapeUtils.getThemeColor(this));
        ShapeUtils.setImageSelector(this, (ImageButton) findViewById(R.id.goBack), R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Confirm returns whatever is in the input with RESULT_OK, including empty text.
                Intent intent = new Intent();
                intent.putExtra("extra_key_live_content_desc", contentInput.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        seriesTitleView = (TextView) findViewById(R.id.tv_live_series);
        seriesTitleView.setText(R.string.tip_live_content_desc);
        seriesTitleView.setTextColor(ShapeUtils.getThemeColor(this));
        contentInput = (EditText) findViewById(R.id.et_input_live_content);
        String preDesc = getIntent().getStringExtra("extra_key_live_content_desc");
        // Only non-empty text is prefilled, and the cursor is moved to its end so typing appends.
        if (!TextUtils.isEmpty(preDesc)) {
            contentInput.setText(preDesc);
            contentInput.setSelection(contentInput.length());
        }
    }

    /**
     * Finishing without setResult leaves the default RESULT_CANCELED, so the caller keeps its old
     * description.
     */
    @Override
    public void onBackPressClick(View view) {
        super.onBackPressClick(view);
        finish();
    }
}
