/*
 * Edits the title of a live broadcast and returns it to the caller under extra_key_live_project. A
 * TextWatcher keeps the submit button disabled and drawn in the disabled color while the input is
 * blank or only whitespace, and enabled in the theme color otherwise. The caller's previous title
 * is put into the input after the watcher is attached, so the watcher sees it and enables the
 * button.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.utils.ShapeUtils;

public class LiveProjectSettingActivity extends RightSwipeActivity {

    EditText projectInput;
    TextView submitButton;

    /**
     * The context must be an Activity because of the cast; the result goes to its onActivityResult
     * with requestCode.
     */
    public static void invoke(Context context, int requestCode, String projectPre) {
        Intent intent = new Intent(context, LiveProjectSettingActivity.class);
        intent.putExtra("extra_key_live_project", projectPre);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_project_setting);
        TextView view = (TextView) findViewById(R.id.tv_live_series);
        view.setText("直播主题");
        view.setTextColor(ShapeUtils.getThemeColor(this));
        ShapeUtils.setImageSelector(this, (ImageButton) findViewById(R.id.goBack), R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
        submitButton = (TextView) findViewById(R.id.tv_live_project_submit);
        // Starts disabled so nothing can be submitted before any text is typed.
        submitButton.setBackground(ShapeUtils.createShape(ShapeUtils.getDisabledColor(this), ShapeUtils.getDisabledColor(this), 100));
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The returned text is not trimmed: typing "  Q&A " enables the button and returns
                // the spaces too. This check adds a guard on the raw text on top of the enabled
                // state.
                if (!TextUtils.isEmpty(projectInput.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_key_live_project", projectInput.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        projectInput = (EditText) findViewById(R.id.et_input_live_project);
        projectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Both shape colors switch together with the enabled flag, so the look matches whether
            // taps are accepted; for example "   " trims to empty and keeps the button disabled.
            @Override
            public final void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    submitButton.setBackground(ShapeUtils.createShape(ShapeUtils.getThemeColor(LiveProjectSettingActivity.this), ShapeUtils.getThemeColor(LiveProjectSettingActivity.this), 100));
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setBackground(ShapeUtils.createShape(ShapeUtils.getDisabledColor(LiveProjectSettingActivity.this), ShapeUtils.getDisabledColor(LiveProjectSettingActivity.this), 100));
                    submitButton.setEnabled(false);
                }
            }
        });
        // The watcher is already attached, so setText fires afterTextChanged and a non-blank
        // previous title enables submit at once.
        String preProject = getIntent().getStringExtra("extra_key_live_project");
        if (!TextUtils.isEmpty(preProject)) {
            projectInput.setText(preProject);
            projectInput.setSelection(projectInput.length());
        }
    }

    /**
     * Finishes without setResult, so the caller sees RESULT_CANCELED and keeps its old title.
     */
    @Override
    public void onBackPressClick(View view) {
        finish();
    }
}
