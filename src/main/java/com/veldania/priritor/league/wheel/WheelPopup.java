package com.veldania.priritor.league.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.veldania.priritor.R;

/**
 * A popup with a wheel of text options and an OK button; OK hands the option on the wheel to the
 * listener and closes the popup.
 */
public class WheelPopup extends PopupWindow {

	public interface OnItemSelectedListener {
		void onItemSelected(Object item);
	}

	private final NumberPicker wheel;
	private String[] options = new String[0];

	public WheelPopup(Context context, final OnItemSelectedListener listener) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(context.getResources().getColor(R.color.white));
		Button ok = new Button(context);
		ok.setText(R.string.business_wheel_ok);
		root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		wheel = new NumberPicker(context);
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (options.length > 0 && listener != null) {
					listener.onItemSelected(options[wheel.getValue()]);
				}
				dismiss();
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/** The options shown on the wheel, the first one selected. */
	public void setOptions(Context context, String[] data) {
		options = data;
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(Math.max(0, data.length - 1));
		wheel.setDisplayedValues(data.length > 0 ? data : null);
		wheel.setValue(0);
		wheel.setWrapSelectorWheel(false);
	}
}
